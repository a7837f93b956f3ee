/*
 * An empty view model for the watch history screen, with no state or behaviour.
 */
package com.telribex.jiaozitool.mine.record;

import app.yyds.module_base.base.BaseViewModel;

public class RecordViewModel extends BaseViewModel {

    public RecordViewModel() {
    }


}
