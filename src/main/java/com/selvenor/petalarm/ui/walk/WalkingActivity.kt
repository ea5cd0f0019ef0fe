package com.selvenor.petalarm.ui.walk

import androidx.appcompat.app.AppCompatActivity

/**
 * This adds no behaviour of its own beyond AppCompatActivity.
 */
class WalkingActivity:AppCompatActivity(){

}
