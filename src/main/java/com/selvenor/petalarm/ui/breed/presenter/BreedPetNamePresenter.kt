package com.selvenor.petalarm.ui.breed.presenter

import com.selvenor.petalarm.ui.breed.view.BreedPetNameView
import com.selvenor.petalarm.ui.daily_record.BasePresenter
import module.ext.ioScheduler
import module.net.exception.ErrorTransformer
import module.net.getApi

/**
 * Pet-name ideas and their favourites; each call reports to the view method of the same job.
 */
class BreedPetNamePresenter(v: BreedPetNameView) : BasePresenter<BreedPetNameView>(v) {

    /**
     * language: 1 Chinese names, 2 English names.
     */
    fun breedPetNameChinestType(language: Int) {
        getApi().breedPetNameChinestType(language)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .subscribe({
                    v.ShowPetNameSuccess(it)
                }, {
                    it.printStackTrace()
                    it.message?.let { msg -> v.ShowDataFailure(msg) }
                })
    }

    fun breedPetNameFavoriteList() {
        getApi().breedPetNameFavoriteList()
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .subscribe({
                    v.ShowPetNameFavoriteSuccess(it)
                }, {
                    it.printStackTrace()
                    it.message?.let { msg -> v.ShowDataFailure(msg) }
                })
    }

    fun addBreedPetNameFavorite(nameId: Int) {
        getApi().addBreedPetNameFavorite(nameId)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .subscribe({
                    v.ShowPetNameAddFavorite(it)
                }, {
                    it.printStackTrace()
                    it.message?.let { msg -> v.ShowDataFailure(msg) }
                })
    }

    fun cancelBreedPetNameFavorite(nameId: Int) {
        getApi().cancelBreedPetNameFavorite(nameId)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .subscribe({
                    v.ShowPetNameCancelFavorite(it)
                }, {
                    it.printStackTrace()
                    it.message?.let { msg -> v.ShowDataFailure(msg) }
                })
    }
}
