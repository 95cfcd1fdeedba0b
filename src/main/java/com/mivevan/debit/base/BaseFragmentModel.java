/*
 * Empty fragment model; it implements the IBaseFragmentModel contract with no behaviour.
 */
package com.mivevan.debit.base;

public class BaseFragmentModel implements IBaseFragment.IBaseFragmentModel {
}
