/*
 * Data-free signal from the search header asking SearchActivity to reload.
 */
package com.cybeto.cloudprinter.business.home.search;

public class AnotherBatchEvent {
}
