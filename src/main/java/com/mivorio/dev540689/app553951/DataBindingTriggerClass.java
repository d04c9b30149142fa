/*
 * Declares an empty public class, with no fields or methods.
 */
package com.mivorio.dev540689.app553951;

public class DataBindingTriggerClass {
}
