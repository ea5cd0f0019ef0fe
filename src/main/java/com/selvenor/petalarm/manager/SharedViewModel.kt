/*
 * Holds a post list as LiveData for observers sharing this ViewModel. Both setters assign value,
 * which LiveData only allows on the main thread.
 */
package com.selvenor.petalarm.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import module.bean.PostBean

class SharedViewModel : ViewModel() {
    private val _postList = MutableLiveData<List<PostBean>>()
    val postList: LiveData<List<PostBean>> = _postList

    fun setPostList(list: List<PostBean>) {
        _postList.value = list
    }

    fun clearPostList() {
        _postList.value = emptyList<PostBean>()
    }
}
