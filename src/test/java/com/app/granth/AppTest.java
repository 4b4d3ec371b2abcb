/*
 * Provides the harness every UI test extends. A stub book server runs for each test class. Before
 * each test, the static state of WorkManager, FileProvider and ButterKnife is reset and storage
 * permissions are granted. Tests drive activities through start, type and click, then block in
 * waitFor while the main looper delivers the server's asynchronous answers. Robolectric does not
 * start activities the app launches, so nextStarted returns their intent for the test to start
 * itself.
 */
package com.app.granth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.app.granth.books.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import bookserver.BookServer;

/**
 * Runs the app under Robolectric against the stub book server on localhost:8765 (R.string.base_url).
 * Each test class gets a fresh server, so its data starts as seeded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * These are the credentials login() submits, and the tests expect the seeded server to accept
     * them.
     */
    static final String EMAIL = "reader@granth.test", PASSWORD = "secret123";
    /**
     * The field is static because the class-level hooks are static. A test that restarts the
     * server must store the new instance here so that stopServer closes the live one.
     */
    static BookServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = BookServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /**
     * WorkManager, FileProvider and ButterKnife's click debouncing keep static state across tests;
     * each test gets its own here, with downloads run on the calling thread.
     */
    @Before
    public void resetStatics() throws Exception {
        Application lApp = RuntimeEnvironment.getApplication();
        SynchronousExecutor lExecutor = new SynchronousExecutor();
        // This delegate makes WorkManager.getInstance return an instance whose executors run each
        // work item on the calling thread, so an enqueued download runs inside the call that
        // enqueued it.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(lApp, new Configuration.Builder()
                .setDefaultProcessName(lApp.getPackageName()).setExecutor(lExecutor).setTaskExecutor(lExecutor).build(),
                new WorkManagerTaskExecutor(lExecutor), true));
        ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
        // ButterKnife ignores clicks while this flag is false. Forcing it true stops a click left
        // over from an earlier test, whose re-enable post never ran, from swallowing this test's
        // first click.
        field(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled").set(null, true);
        // Without these grants, download buttons stop at a permission request. A test that needs
        // that path denies them again.
        shadowOf(lApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static Field field(Class<?> aClass, String aName) throws Exception {
        Field lField = aClass.getDeclaredField(aName);
        lField.setAccessible(true);
        return lField;
    }

    /**
     * Runs the main looper, where server answers arrive, until aCondition holds.
     */
    static void waitFor(BooleanSupplier aCondition) {
        // The deadline is ten seconds, and the assert fails the test once it passes instead of
        // looping forever when an answer never comes.
        long lEnd = System.currentTimeMillis() + 10000;
        // Idling before the first check runs work that is already posted, so a condition that is
        // met at once costs no sleep.
        shadowOf(Looper.getMainLooper()).idle();
        while (!aCondition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < lEnd);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static <T extends Activity> T start(Class<T> aClass, Intent aIntent) {
        // setup() drives the activity through create, start and resume until it is visible, so its
        // views are laid out and its first requests are sent.
        return Robolectric.buildActivity(aClass, aIntent).setup().get();
    }

    static <T extends Activity> T start(Class<T> aClass) {
        return start(aClass, new Intent(RuntimeEnvironment.getApplication(), aClass));
    }

    static void type(Activity aActivity, int aId, String aText) {
        ((TextView) aActivity.findViewById(aId)).setText(aText);
    }

    static void click(Activity aActivity, int aId) {
        // Idling after the click runs what the handler posted, such as dialogs or launched
        // intents, before the test inspects them.
        aActivity.findViewById(aId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs in through the login screen, as a user does.
     */
    static void login(String aEmail, String aPassword) {
        LoginActivity lLogin = start(LoginActivity.class);
        type(lLogin, R.id.edtEmail, aEmail);
        type(lLogin, R.id.edtPassword, aPassword);
        click(lLogin, R.id.btnLogin);
        // The login answer arrives asynchronously, so this returns only once the app records the
        // user as signed in.
        waitFor(() -> GranthApp.isLogin());
    }

    static void login() {
        login(EMAIL, PASSWORD);
    }

    static Intent nextStarted(Activity aActivity) {
        // Each call removes the intent it returns, so repeated calls give successive launches, and
        // null once none are left.
        return shadowOf(aActivity).getNextStartedActivity();
    }

    /**
     * Draws aActivity's window into target/screens/aName.png (needs native graphics).
     */
    static void saveScreen(Activity aActivity, String aName) throws Exception {
        View lRoot = aActivity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor view must already be laid out,
        // as it is after start.
        Bitmap lBitmap = Bitmap.createBitmap(lRoot.getWidth(), lRoot.getHeight(), Bitmap.Config.ARGB_8888);
        lRoot.draw(new Canvas(lBitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream lOut = new FileOutputStream("target/screens/" + aName + ".png")) {
            lBitmap.compress(Bitmap.CompressFormat.PNG, 100, lOut);
        }
    }
}
