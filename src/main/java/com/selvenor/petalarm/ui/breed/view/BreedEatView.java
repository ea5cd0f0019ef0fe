/*
 * Three callbacks, each taking one reply: the food types, the foods of a list, or an error message
 * to show.
 */
package com.selvenor.petalarm.ui.breed.view;

import java.util.List;

import module.bean.BreedEatFoodListBean;
import module.bean.BreedFoodTypeBean;

/**
 * What BreedEatPresenter reports to the food screens.
 */
public interface BreedEatView {

    void ShowFoodType(List<? extends BreedFoodTypeBean> foodTypeBean);

    void ShowFoodList(List<? extends BreedEatFoodListBean> foodListBean);

    void ShowDataFailure(String message);
}
