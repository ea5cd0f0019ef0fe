package com.selvenor.petalarm.ui.user.fragment

import module.bean.ResourcesBean

//// 定义一个类来存储外部项目和内部项目的信息
data class OuterItem(val name: String, val innerItems: List<ResourcesBean>)
