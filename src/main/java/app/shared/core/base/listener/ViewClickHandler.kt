package app.shared.core.base.listener

import app.feature.manager.event.handler.ClickHandler

/** A screen that takes its layout's clicks: the binding's ClickHandler under the screen's name. */
interface ViewClickHandler : ClickHandler
