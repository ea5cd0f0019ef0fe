/*
 * Loads the breed food types on the IO scheduler and hands either the list or the error message to
 * the BreedEatView given to the constructor.
 */
package com.selvenor.petalarm.ui.breed.presenter

import com.selvenor.petalarm.ui.breed.view.BreedEatView
import com.selvenor.petalarm.ui.daily_record.BasePresenter
import module.ext.ioScheduler
import module.net.exception.ErrorTransformer
import module.net.getApi

class BreedEatPresenter(v: BreedEatView) : BasePresenter<BreedEatView>(v) {

    fun getFoodType(){
        getApi().breedFoodType()
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .doFinally {}
                .subscribe({
                    v.ShowFoodType(it)
                }, {
                    it.printStackTrace()
                    // An error with a null message is only printed, and the view is not told about
                    // it.
                    it.message?.let { msg ->v.ShowDataFailure(msg) }
                })
    }


    fun getFoodList(food_type_id: Int, pet_type:Int, page:Int, keywords: String) {

    }
}
