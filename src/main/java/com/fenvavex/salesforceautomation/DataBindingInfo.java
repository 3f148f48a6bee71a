/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenvavex.salesforceautomation;

public class DataBindingInfo {

}
