package com.selvenor.petalarm.media;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.camera.ImageTakeActivity;
import com.selvenor.petalarm.ui.main.MainActivity;
import com.selvenor.petalarm.ui.main.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import module.util.SDCardUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class CameraTest extends MediaTestBase {

    // CAM-1: the home page's camera tile takes a picture, a text goes on it, and it is saved.
    @Test
    public void theCameraTileTakesAPictureWithATextAndSavesIt() throws Exception {
        userWithPet("13900000101", "Mimi");
        MainActivity main = home();
        clickText(main.getWindow().getDecorView(), string(R.string.string_vip_pet_camera));
        click(latestDialog().findViewById(R.id.btnOk)); // why the app wants the camera
        allowPicker();
        ImageTakeActivity take = open(main, ImageTakeActivity.class);
        assertEquals(HomeFragment.class.getName(), take.getIntent().getStringExtra("from"));

        click(latestDialog().findViewById(R.id.btnOk)); // why it wants camera and storage
        pick(take, 188, picture("shot"));

        click(take.findViewById(R.id.btnImageText));
        ((EditText) latestDialog().findViewById(R.id.editEnter)).setText("Hello Mimi");
        click(latestDialog().findViewById(R.id.btnOk));
        FrameLayout canvas = take.findViewById(R.id.flImageCanvas);
        assertNotNull(findText(canvas, "Hello Mimi"));

        File dir = new File(SDCardUtil.getImagePath(take));
        int before = dir.exists() ? dir.list().length : 0;
        click(take.findViewById(R.id.btnImageSave));
        assertEquals(before + 1, dir.list().length);
        assertEquals(string(R.string.string_save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(take.isFinishing());
    }
}
