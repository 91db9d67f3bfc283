package github.nisrulz.lantern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import com.google.b.*;
import com.google.b.b.a.l;
import com.google.b.d.a;
import com.google.gson.*;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.*;

/** Job 13: Lantern's Utils (package-private, hence this package) and the shipped Gson pieces. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void utilsChecksCameraPermissionAndFlashOnTheContext() {
        Application app = RuntimeEnvironment.getApplication();
        Utils utils = new Utils();
        assertFalse(utils.checkForCameraPermission(app) || utils.checkIfCameraFeatureExists(app));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        assertTrue(utils.checkForCameraPermission(app) && utils.checkIfCameraFeatureExists(app));
    }

    @Test
    public void typeAdapterUsesSerializerAndDeserializerOrFallsBackToFactoryAdapter() throws IOException {
        u skipped = new u() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) { return null; }
        };
        e_2 gson = new e_2(new GsonBuilder().registerTypeAdapterFactory(skipped).create());
        com.google.b.c.a<String> token = new com.google.b.c.a<>(TypeToken.get(String.class));
        l<String> custom = new l<>((s, type, ctx) -> new j(new JsonPrimitive(s.toUpperCase())),
                (json, type, ctx) -> json.element.getAsString().toUpperCase(), gson, token, skipped);
        assertEquals("\"AB\"", write(custom, "ab"));
        assertEquals("null", write(custom, null));
        assertEquals("CD", custom.b(new a(new StringReader("\"cd\""))));
        assertNull(custom.b(new a(new StringReader("null"))));

        l<String> plain = new l<>(null, null, gson, token, skipped);
        assertEquals("\"ab\"", write(plain, "ab"));
        assertEquals("cd", plain.b(new a(new StringReader("\"cd\""))));
    }

    @Test
    public void javaVersionMatchesTheRunningJvm() {
        assertEquals(Runtime.version().feature(), com.google.b.e.a.a());
        assertTrue(com.google.b.e.a.b());
    }

    private static String write(l<String> adapter, String value) throws IOException {
        StringWriter out = new StringWriter();
        adapter.a(new com.google.b.d.c(out), value);
        return out.toString();
    }
}
