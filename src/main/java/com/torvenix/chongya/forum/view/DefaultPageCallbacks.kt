package com.torvenix.chongya.forum.view

import com.kingja.loadsir.callback.Callback
import com.torvenix.chongya.basecommons.R

/** State page: loading. */
class LoadingCallback : Callback() {
    override fun onCreateView(): Int = R.layout.view_default_page_loading
}

/** State page: the list has no data. */
class EmptyCallback : Callback() {
    override fun onCreateView(): Int = R.layout.view_default_page_no_data
}

/** State page: the load failed while connected. */
class ErrorCallback : Callback() {
    override fun onCreateView(): Int = R.layout.view_default_page_load_failure
}

/** State page: the load failed without a network connection. */
class TimeoutCallback : Callback() {
    override fun onCreateView(): Int = R.layout.view_default_page_net_work_error
}
