/*
 * Each public method starts one API call and runs it through ioScheduler and ErrorTransformer. The
 * result goes to the matching view callback, or the error message goes to ShowDataFailure. Every
 * subscription is added to requests, so detach can cancel all replies still pending.
 */
package com.selvenor.petalarm.ui.breed.presenter

import com.selvenor.petalarm.ui.breed.view.BreedPetNameView
import com.selvenor.petalarm.ui.daily_record.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import module.ext.ioScheduler
import module.net.exception.ErrorTransformer
import module.net.getApi

/**
 * Pet-name ideas and their favourites; each call reports to the view method of the same job.
 */
class BreedPetNamePresenter(v: BreedPetNameView) : BasePresenter<BreedPetNameView>(v) {

    /** Requests whose replies are still due. */
    private val requests = CompositeDisposable()

    /** Drops the replies still due, so none reaches a view that has gone. */
    fun detach() = requests.clear()

    /**
     * language: 1 Chinese names, 2 English names.
     */
    fun breedPetNameChinestType(language: Int) {
        // clear in detach disposes the pending requests but leaves the container usable, so a call
        // made after detach is still added and delivered.
        requests.add(getApi().breedPetNameChinestType(language)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .subscribe({
                    v.ShowPetNameSuccess(it)
                }, {
                    it.printStackTrace()
                    // An error without a message sends nothing to the view; only the stack trace
                    // is printed.
                    it.message?.let { msg -> v.ShowDataFailure(msg) }
                }))
    }

    fun breedPetNameFavoriteList() {
        requests.add(getApi().breedPetNameFavoriteList()
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .subscribe({
                    v.ShowPetNameFavoriteSuccess(it)
                }, {
                    it.printStackTrace()
                    it.message?.let { msg -> v.ShowDataFailure(msg) }
                }))
    }

    /**
     * nameId is the id of one name entry; the fragment passes bean.getId().
     */
    fun addBreedPetNameFavorite(nameId: Int) {
        requests.add(getApi().addBreedPetNameFavorite(nameId)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .subscribe({
                    // The raw JSON reply is passed through untouched; the view decides what counts
                    // as success.
                    v.ShowPetNameAddFavorite(it)
                }, {
                    it.printStackTrace()
                    it.message?.let { msg -> v.ShowDataFailure(msg) }
                }))
    }

    fun cancelBreedPetNameFavorite(nameId: Int) {
        requests.add(getApi().cancelBreedPetNameFavorite(nameId)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .subscribe({
                    v.ShowPetNameCancelFavorite(it)
                }, {
                    it.printStackTrace()
                    it.message?.let { msg -> v.ShowDataFailure(msg) }
                }))
    }
}
