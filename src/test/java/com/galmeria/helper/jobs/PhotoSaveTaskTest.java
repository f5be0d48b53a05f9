/*
 * Calls PhotoSaveTask.performRequest with no photos and an album title that climbs out of the
 * photo folder, and checks that the task answers with an error message instead of creating a
 * folder.
 */
package com.galmeria.helper.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galmeria.helper.AppRun;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.model.Photo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

import vkstandin.Account;

@RunWith(RobolectricTestRunner.class)
public class PhotoSaveTaskTest {

    @Test
    public void albumTitleOutsideThePhotoFolderIsRefused() throws Exception {
        AppRun.reset(new Account());
        BaseResponse response = new PhotoSaveTask(new ArrayList<Photo>(), "../Photo2").performRequest(AppRun.app(), null);

        assertEquals("Invalid album title: ../Photo2", response.getErrorMessage());
        // "../Photo2" would lead up to VkHelper/Photo2, so that folder must not exist after the
        // refusal.
        assertFalse(new File(AppRun.STORAGE, "VkHelper/Photo2").exists());
    }
}
