package com.torvenix.chongya.sandbox.bean

/** A server reply that the view models hand on; no field of it is read yet. */
class FilePublishedBean
