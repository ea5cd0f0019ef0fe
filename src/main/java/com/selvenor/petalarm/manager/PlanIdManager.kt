/*
 * Keeps a set of plan id strings in the private "PlanIdPrefs" preferences under one key. Save and
 * remove read a copy of the set, change it and write the whole set back. They return false without
 * writing when the id is already present or absent.
 */
package com.selvenor.petalarm.manager

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

object PlanIdManager {
    private const val PREFS_NAME = "PlanIdPrefs"
    private const val KEY_PLAN_IDS = "plan_ids"

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun savePlanId(context: Context, planId: String): Boolean {
        val prefs = getSharedPreferences(context)
        val currentIds = getPlanIdsSet(prefs)
        if (currentIds.contains(planId)) {
            return false // 尝试保存重复的ID
        }
        currentIds.add(planId)
        prefs.edit {
            putStringSet(KEY_PLAN_IDS, currentIds)
        }
        return true
    }

    fun getPlanIds(context: Context): Set<String> {
        return getPlanIdsSet(getSharedPreferences(context))
    }

    fun clearPlanIds(context: Context) {
        getSharedPreferences(context).edit {
            // After removal, reads give an empty set.
            remove(KEY_PLAN_IDS)
        }
    }

    fun removePlanId(context: Context, planId: String): Boolean {
        val prefs = getSharedPreferences(context)
        val currentIds = getPlanIdsSet(prefs)

        if (!currentIds.contains(planId)) {
            return false // ID不存在
        }

        currentIds.remove(planId)
        prefs.edit { putStringSet(KEY_PLAN_IDS, currentIds) }
        return true
    }

    private fun getPlanIdsSet(prefs: SharedPreferences): MutableSet<String> {
        val set = prefs.getStringSet(KEY_PLAN_IDS, mutableSetOf())
        // A fresh HashSet is returned because the set from getStringSet must not be modified; it
        // also means callers of getPlanIds get a copy.
        return HashSet(set ?: mutableSetOf())
    }
}
