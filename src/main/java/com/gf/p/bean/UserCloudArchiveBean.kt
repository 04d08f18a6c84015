package com.gf.p.bean

/** Reply of the cloud-archive download query; no field of it is read yet. */
class UserCloudArchiveBean
