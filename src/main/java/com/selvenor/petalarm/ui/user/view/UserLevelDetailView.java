/*
 * A callback interface for the level screen, with one method for each result delivered: the user
 * profile, each of three task kinds and a sign-in result, plus one that carries a failure message.
 */
package com.selvenor.petalarm.ui.user.view;

import module.bean.GrowthTaskBean;
import module.bean.LimitTimeTaskBean;
import module.bean.OnceTaskBean;
import module.bean.SignBean;
import module.bean.UserProfileBean;

/**
 * What UserLevelInfoPresenter reports back to the level screen.
 */
public interface UserLevelDetailView {

    void ShowUserLevelInfoSuccess(UserProfileBean bean);

    void ShowLimitTimeTask(LimitTimeTaskBean bean);

    void ShowGrowthTask(GrowthTaskBean bean);

    void ShowOnceTask(OnceTaskBean bean);

    void ShowDataFailure(String message);

    void SignSuccess(SignBean bean);
}
