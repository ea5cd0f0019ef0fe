/*
 * Keeps a per-pet, per-day record of whether a reminder has already been given, stored as a string
 * set in private SharedPreferences. markAsReminded adds an entry built from the pet id and today's
 * date, and hasReminded looks for that same entry. A mark made today stops matching once the
 * device date changes.
 */
package com.selvenor.petalarm.ui.main.model

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import java.text.SimpleDateFormat
import java.util.Date

/**
 * 提醒记录管理器（基于SharedPreferences）
 */
class BirthDayReminderManager(private val context: Context) {
    private val keyReminders = "remindedPets"

    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences("PetReminderPrefs", Context.MODE_PRIVATE)
    }

    /**
     * 检查是否已提醒
     */
    fun hasReminded(petId: String): Boolean {
        val todayKey = SimpleDateFormat("yyyyMMdd").format(Date())
        // For pet "7" the entry is "7_" followed by today's eight-digit date. Entries from earlier
        // days are never removed, so the stored set only grows.
        return prefs.getStringSet(keyReminders, emptySet())?.contains("${petId}_$todayKey") ?: false
    }

    /**
     * 标记为已提醒
     */
    fun markAsReminded(petId: String) {
        // The set returned by getStringSet must not be changed in place, so it is copied into a
        // new mutable set before the entry is added and saved.
        val mutableSet = prefs.getStringSet(keyReminders, mutableSetOf())?.toMutableSet() ?: mutableSetOf()
        val todayKey = SimpleDateFormat("yyyyMMdd").format(Date())
        mutableSet.add("${petId}_$todayKey")
        prefs.edit().putStringSet(keyReminders, mutableSet).apply()
        Log.d("ReminderManager", "Marked as reminded: $petId")
    }
}
