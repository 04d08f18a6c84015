/*
 * Forwards each ModStartEntity a flow emits, null included, to the view model's mModStartData
 * through postValue.
 */
package com.torvenix.chongya.sandbox.vm

import com.torvenix.chongya.sandbox.bean.ModStartEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集模组启动数据.
 */
class ModStartInfoCollector(
    private val vm: SandboxStartVM
) : FlowCollector<ModStartEntity?> {

    override suspend fun emit(value: ModStartEntity?) {
        vm.mModStartData.postValue(value)
    }
}
