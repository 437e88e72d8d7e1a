/*
 * Declares an empty model type with no fields or methods.
 */
package com.cybeto.cloudprinter.model;

public class SignInModel {
}
