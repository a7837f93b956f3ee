/*
 * Empty view model that RecordAc requests; it adds nothing to BaseViewModel.
 */
package com.elbeto.qige.mine.record;

import app.yyds.module_base.base.BaseViewModel;

public class RecordViewModel extends BaseViewModel {

}
