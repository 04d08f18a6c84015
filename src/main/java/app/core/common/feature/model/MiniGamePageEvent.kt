package app.core.common.feature.model

/** Posted on EventBus to open the mini-game page. */
class MiniGamePageEvent
