/*
 * Declares the list callbacks AccountListFragment2 implements: show rows, empty or error state,
 * and end refresh or load-more.
 */
package com.selvenor.petalarm.ui.account.fragment

import module.bean.AccountMonthBeanUnuser

interface AccountListView2 {

    fun showAccountList(list: List<AccountMonthBeanUnuser>?)
    fun showListEmpty()
    fun showListError()
    fun stopRefresh()
    fun stopLoadMore()
}
