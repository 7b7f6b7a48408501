package com.belnetec.yinyuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.api.AppApi;
import backend.BackendServer;

/** What the job tests share: waiting on the main looper, and accounts made through AppApi. */
final class Flows {

    private Flows() {
    }

    /** Runs the main looper until done holds, for at most about ten seconds. */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        until(() -> ref.get() != null);
        return ref.get();
    }

    /** As await, for use inside an until condition. */
    static <T> T awaitQuietly(AtomicReference<T> ref) {
        try {
            return await(ref);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    static Intent nextStarted(Activity activity) throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<>();
        until(() -> next.updateAndGet(n -> n != null ? n : shadowOf(activity).getNextStartedActivity()) != null);
        return next.get();
    }

    /** Signs mobile in with the code the replacement logs (a new number is a new account). */
    static void signIn(BackendServer backend, String mobile) throws InterruptedException {
        AtomicReference<Object> step = new AtomicReference<>();
        AppApi.getInstance().sendLoginCode(mobile).subscribe(step::set);
        await(step);
        step.set(null);
        AppApi.getInstance().loginByCode(mobile, backend.lastCode(mobile)).subscribe(step::set);
        await(step);
    }

    /** Completes the signed-in user's profile, with the birthday that sign-up asks for. */
    static void completeProfile(int gender, String nickname) throws InterruptedException {
        AtomicReference<Object> step = new AtomicReference<>();
        TreeMap<String, Object> profile = new TreeMap<>();
        profile.put("gender", gender);
        profile.put("nickname", nickname);
        profile.put("birthday", "1995-01-01");
        AppApi.getInstance().updateUserInfo(profile).subscribe(step::set);
        await(step);
    }

    /** Reloads the signed-in user into the local store, as the start screen does. */
    static void refreshStoredUser() throws InterruptedException {
        AtomicReference<Object> refreshed = new AtomicReference<>();
        AppApi.getInstance().checkLoginStatus().subscribe(refreshed::set);
        await(refreshed);
    }

    /** The view under root that shows text, e.g. a button of a dialog built in code. */
    static android.view.View withText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the photo picker hands back for count freshly written JPEG files of 200 KB each. */
    static Intent pickedPhotos(int count) throws java.io.IOException {
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        for (int i = 0; i < count; i++) {
            java.io.File photo = java.io.File.createTempFile("picked" + i, ".jpg");
            java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
            media.setPath(photo.getPath());
            media.setRealPath(photo.getPath());
            media.setMimeType("image/jpeg");
            media.setSize(200 * 1024);
            picked.add(media);
        }
        return new Intent().putParcelableArrayListExtra(com.luck.picture.lib.config.PictureConfig.EXTRA_RESULT_SELECTION, picked);
    }
}
