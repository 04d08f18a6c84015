package com.torvenix.chongya.forum.bean

/** Reply of the module real-name authentication; no field of it is read. */
class ModuleUserAuthenBean
