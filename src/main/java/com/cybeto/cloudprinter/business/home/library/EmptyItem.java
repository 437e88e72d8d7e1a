/*
 * Data-free marker that NoDataViewBinder renders as a no-data row.
 */
package com.cybeto.cloudprinter.business.home.library;

public class EmptyItem {

}
