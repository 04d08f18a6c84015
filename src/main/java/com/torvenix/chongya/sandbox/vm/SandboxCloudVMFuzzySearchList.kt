/*
 * Collects the repository's fuzzy search flow for the given map, sending failures to
 * handleFuzzySearchError and each emission to fuzzySearchCollector built for this view model.
 */
package com.torvenix.chongya.sandbox.vm

import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal suspend fun SandboxCloudVM.fuzzySearchList(map: Map<String, String>) {
    SandboxRepo.getFuzzySearchList(map)
        .catch { handleFuzzySearchError(it) }
        .collect(fuzzySearchCollector(this))
}
