package com.selvenor.petalarm.ui.mall.order
