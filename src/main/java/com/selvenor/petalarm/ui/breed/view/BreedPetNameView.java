/*
 * Callbacks that each take one pet-name reply: a name list, a favourite list, the raw JSON of an
 * add or cancel, or an error message.
 */
package com.selvenor.petalarm.ui.breed.view;

import com.google.gson.JsonElement;

import java.util.List;

import module.bean.BreedPetNameBean;
import module.bean.BreedPetNameFavoriteBean;

/**
 * What BreedPetNamePresenter reports to the pet-name screens.
 */
public interface BreedPetNameView {

    void ShowDataFailure(String message);

    void ShowPetNameSuccess(List<? extends BreedPetNameBean> petNameBeans);

    void ShowPetNameFavoriteSuccess(List<? extends BreedPetNameFavoriteBean> petNameFavoriteBeans);

    void ShowPetNameAddFavorite(JsonElement s);

    void ShowPetNameCancelFavorite(JsonElement s);
}
