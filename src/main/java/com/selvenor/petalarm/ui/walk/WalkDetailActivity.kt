package com.selvenor.petalarm.ui.walk

import androidx.appcompat.app.AppCompatActivity

/**
 * Declares no members, so all behaviour comes from AppCompatActivity.
 */
class WalkDetailActivity : AppCompatActivity() {



}
