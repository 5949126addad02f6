/*
 * Tests standalone widgets and helpers under Robolectric, then a MessageSetSchema round trip. The
 * schema tests build a MessageSet byte stream with CodedOutputStream and parse it through the
 * shared Reader and an ExtensionRegistryLite that holds two descriptors. They then check
 * extensions and unknown fields, rewriting through Writer, sizing, equality, hashing and merging.
 * The static helpers messageSet, schema and parse are shared by both schema tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import com.freerechargepays.R;
import com.freerechargepays.activity.ReportActivity;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyFieldLite;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class ComponentsTest extends AppTestBase {

    @Test
    public void taskCompletionAdapterClosesItsDialog() {
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        // The adapter is built with null, and the test checks only that the confirm click still
        // dismisses the dialog.
        MessageDialog dialog = new MessageDialog(activity, 3).setConfirmClickListener(new TaskCompletionAdapter(null));
        dialog.show();
        dialog.confirmButton.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void homeLoadingIndicatorRotatesAndPaintsTheMiddleSquare() {
        View view = AppFlowTest.home().findViewById(R.id.aviLoadingIndicatorView);
        LoadingIndicatorView indicator = (LoadingIndicatorView) view;
        // The indicator starts GONE, yet its first animator exists and can be driven by hand with
        // setCurrentPlayTime.
        assertEquals(View.GONE, indicator.getVisibility());
        ObjectAnimator animator = (ObjectAnimator) indicator.animators.get(0);
        // At 625 ms the indicator is flipped about X (rotationX ≈ 180) but not yet about Y. At
        // 1250 ms rotationY has reached ≈ 180. Each check allows 0.5 degrees.
        animator.setCurrentPlayTime(625);
        assertEquals(180F, indicator.getRotationX(), 0.5F);
        assertEquals(0F, indicator.getRotationY(), 0.5F);
        animator.setCurrentPlayTime(1250);
        assertEquals(180F, indicator.getRotationY(), 0.5F);

        RectF[] drawn = new RectF[1];
        indicator.layout(0, 0, 100, 100);
        // The anonymous Canvas records the last rectangle passed to drawRect(RectF, Paint). Every
        // other drawing call goes to the plain Canvas.
        indicator.draw(new Canvas() {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                drawn[0] = rect;
            }
        });
        // On a 100 by 100 layout the square spans 20 to 80 on both axes: 60 wide, centred, with a
        // 20 pixel inset on each side.
        assertEquals(new RectF(20, 20, 80, 80), drawn[0]);
    }

    @Test
    public void progressViewAnimatesEachValue() {
        ProgressView view = new ProgressView(context(), null);
        view.animateTo(new float[]{0.5F, 1F});
        // Advancing the paused main looper by one second runs the animation frames to the end, so
        // both values reach their targets.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0.5F, ProgressView.getValues(view)[0], 0.001F);
        assertEquals(1F, ProgressView.getValues(view)[1], 0.001F);
    }

    @Test
    public void crashReporterLogsANullArgumentAndReturnsFalse() {
        // A non-null throwable returns false and logs nothing under CrashUtils. Null also returns
        // false but adds exactly one log line. The order matters because the log count builds up
        // over the test.
        assertFalse(CrashReporter.addToDropBox(context(), new RuntimeException("boom")));
        assertTrue(ShadowLog.getLogsForTag("CrashUtils").isEmpty());
        assertFalse(CrashReporter.addToDropBox(context(), null));
        assertEquals(1, ShadowLog.getLogsForTag("CrashUtils").size());
    }

    @Test
    public void flagReaderReturnsStoredLongOrDefault() {
        SharedPreferences prefs = context().getSharedPreferences("flags", 0);
        // apply updates the in-memory preferences at once, so the reads below see both values.
        prefs.edit().putLong("limit", 42L).putString("name", "text").apply();
        assertEquals(Long.valueOf(42L), FlagDataReader.getFlag(prefs, "limit", 7L));
        assertEquals(Long.valueOf(7L), FlagDataReader.getFlag(prefs, "missing", 7L));
        // "name" holds a String, and getFlag gives back the default 7 rather than that value.
        assertEquals(Long.valueOf(7L), FlagDataReader.getFlag(prefs, "name", 7L));
    }

    /**
     * Both descriptors are non-repeated MESSAGE fields that differ only in number. parse registers
     * them under type ids 100 and 101.
     */
    public static final FieldDescriptorLite EAGER = new FieldDescriptorLite(100, WireFormat.JavaType.MESSAGE, false, false);
    public static final FieldDescriptorLite LAZY = new FieldDescriptorLite(101, WireFormat.JavaType.MESSAGE, false, false);

    /** Items: 100 with its type id first, 101 and 200 (unregistered) with the payload first. */
    public static byte[] messageSet() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        // Writes the group with its type id first. The loop below puts field 3 before field 2, so
        // the parser must hold a payload until it learns the type id.
        out.writeRawMessageSetExtension(100, ByteString.copyFromUtf8("eager"));
        for (int typeId : new int[]{101, 200}) {
            out.writeTag(1, WireFormat.WIRETYPE_START_GROUP);
            out.writeBytes(3, ByteString.copyFromUtf8("payload" + typeId));
            out.writeUInt32(2, typeId);
            out.writeTag(1, WireFormat.WIRETYPE_END_GROUP);
        }
        // CodedOutputStream buffers its writes, and without flush the array returned below could
        // be short or empty.
        out.flush();
        return bytes.toByteArray();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static MessageSetSchema<MessageLite> schema() {
        // Raw types get past the factory's generic bounds, and the method-level annotation
        // silences the resulting warnings.
        return MessageSetSchema.newSchema(new UnknownFieldSchema(), new ExtensionSchema(), new MessageLite());
    }

    public static MessageLite parse(MessageSetSchema<MessageLite> schema, byte[] bytes) throws Exception {
        ExtensionRegistryLite registry = new ExtensionRegistryLite();
        // Type id 200 is not registered, so its payload ends up in unknownFields under key 200.
        registry.extensions.put(100, EAGER);
        registry.extensions.put(101, LAZY);
        MessageLite message = schema.newInstance();
        schema.mergeFrom(message, new Reader(bytes), registry);
        return message;
    }

    @Test
    public void messageSetSchemaParsesWritesSizesComparesAndHashes() throws Exception {
        MessageSetSchema<MessageLite> schema = schema();
        MessageLite message = parse(schema, messageSet());
        assertEquals(ByteString.copyFromUtf8("eager"), message.extensions.fields.get(EAGER));
        // Item 101 is held as a LazyFieldLite, while item 100 is stored as a plain ByteString.
        assertEquals(ByteString.copyFromUtf8("payload101"), ((LazyFieldLite) message.extensions.fields.get(LAZY)).toByteString());
        assertEquals(List.of(ByteString.copyFromUtf8("payload200")), message.unknownFields.get(200));
        assertTrue(schema.isInitialized(message));

        Writer writer = new Writer();
        schema.writeTo(message, writer);
        // The lengths match even though the input mixed item layouts, because each item has the
        // same fields in either order. Equal sizes therefore do not prove equal bytes, which is
        // why the output is reparsed and compared below.
        assertEquals(messageSet().length, writer.bytes.size());
        assertEquals(schema.getSerializedSize(message), writer.bytes.size());
        MessageLite copy = parse(schema, writer.bytes.toByteArray());
        assertTrue(schema.equals(message, copy));
        assertEquals(schema.hashCode(message), schema.hashCode(copy));

        MessageLite merged = schema.newInstance();
        schema.mergeFrom(merged, message);
        assertTrue(schema.equals(merged, message));
        // With its unknown fields cleared, copy no longer equals message, so equals compares
        // unknown fields as well as extensions.
        copy.unknownFields.clear();
        assertFalse(schema.equals(message, copy));
    }

    @Test
    public void messageSetSchemaRejectsBadItems() throws Exception {
        MessageSetSchema<MessageLite> schema = schema();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeTag(1, WireFormat.WIRETYPE_START_GROUP);
        out.writeUInt32(2, 100);
        // The group opened on field 1 is closed with an end-group tag on field 2. That mismatch
        // must raise InvalidProtocolBufferException.
        out.writeTag(2, WireFormat.WIRETYPE_END_GROUP);
        out.flush();
        assertThrows(InvalidProtocolBufferException.class, () -> parse(schema, bytes.toByteArray()));

        MessageLite message = parse(schema, messageSet());
        // This descriptor differs from EAGER in its number and its third constructor flag. Adding
        // it makes writeTo throw IllegalStateException.
        message.extensions.fields.put(new FieldDescriptorLite(300, WireFormat.JavaType.MESSAGE, true, false), ByteString.EMPTY);
        assertThrows(IllegalStateException.class, () -> schema.writeTo(message, new Writer()));
    }
}
