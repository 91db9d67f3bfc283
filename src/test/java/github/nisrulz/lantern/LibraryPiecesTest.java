/*
 * Robolectric tests that Utils' camera checks follow the application's shadowed permission and
 * feature state. They also test that TreeTypeAdapter uses a serializer/deserializer pair when
 * given one, or otherwise the adapter Gson finds past a given factory. JavaVersion is checked
 * against the JVM running the tests.
 */
package github.nisrulz.lantern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import com.google.b.b.a.TreeTypeAdapter;
import com.google.b.e.JavaVersion;
import com.google.gson.*;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.*;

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
        // A fresh Robolectric application holds no CAMERA grant and reports no flash feature, so
        // both checks start false.
        assertFalse(utils.checkForCameraPermission(app) || utils.checkIfCameraFeatureExists(app));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        assertTrue(utils.checkForCameraPermission(app) && utils.checkIfCameraFeatureExists(app));
    }

    @Test
    public void typeAdapterUsesSerializerAndDeserializerOrFallsBackToFactoryAdapter() throws IOException {
        // Returning null for every type makes Gson try its next factory. Passing this factory as
        // the last constructor argument lets the adapter look past it for a fallback.
        TypeAdapterFactory skipped = new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) { return null; }
        };
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(skipped).create();
        TypeToken<String> token = TypeToken.get(String.class);
        TreeTypeAdapter<String> custom = new TreeTypeAdapter<>((s, type, ctx) -> new JsonPrimitive(s.toUpperCase()),
                (json, type, ctx) -> json.getAsString().toUpperCase(), gson, token, skipped);
        assertEquals("\"AB\"", write(custom, "ab"));
        // Null is written as "null" without reaching the serializer, whose s.toUpperCase() would
        // throw on it.
        assertEquals("null", write(custom, null));
        assertEquals("CD", custom.read(new JsonReader(new StringReader("\"cd\""))));
        // A JSON null reads back as null without reaching the deserializer.
        assertNull(custom.read(new JsonReader(new StringReader("null"))));

        // With neither function given, reads and writes go to Gson's built-in String adapter, so
        // text passes through unchanged.
        TreeTypeAdapter<String> plain = new TreeTypeAdapter<>(null, null, gson, token, skipped);
        assertEquals("\"ab\"", write(plain, "ab"));
        assertEquals("cd", plain.read(new JsonReader(new StringReader("\"cd\""))));
    }

    @Test
    public void javaVersionMatchesTheRunningJvm() {
        // Runtime.version().feature() needs Java 10 or later, so passing this line also implies
        // isJava9OrLater.
        assertEquals(Runtime.version().feature(), JavaVersion.getMajorJavaVersion());
        assertTrue(JavaVersion.isJava9OrLater());
    }

    private static String write(TreeTypeAdapter<String> adapter, String value) throws IOException {
        StringWriter out = new StringWriter();
        adapter.write(new JsonWriter(out), value);
        return out.toString();
    }
}
