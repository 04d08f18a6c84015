package app.module.common.base.ad

/** The splash ad the launch screen shows, under the name it uses. */
typealias IAdShow = ad.xzf.splash.SplashAdController
