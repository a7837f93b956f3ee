/*
 * Empty view model for the main screen; all behaviour comes from BaseViewModel.
 */
package com.telribex.jiaozitool;

import app.yyds.module_base.base.BaseViewModel;

public class MainViewModel extends BaseViewModel {
}
