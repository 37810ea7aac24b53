/*
 * Unit tests under Robolectric that pin the byte frames built by the watch command builders and
 * check how the receivers parse frames that come from the watch. The helpers turn a command into
 * its raw parameter bytes, build frames from ints, join parts and length-prefix UTF-8 text, so
 * each expectation is written as exact bytes. The outgoing command frames compared here start with
 * 0xFF and then a command byte. Frames handed to receivers start at the command byte.
 */
package com.prinovan.healthaide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.model.base.CommandBase;
import com.jieli.jl_rcsp.model.command.custom.CustomCmd;
import com.jieli.jl_rcsp.model.parameter.CustomParam;
import com.mivira.sdk.bean.face.WatchFace;
import com.mivira.sdk.bean.reminder.RemindSelect;
import com.mivira.sdk.bean.reminder.RepeatMode;
import com.mivira.sdk.bean.reminder.ReminderType;
import com.mivira.sdk.bean.reminder.date.DateReminder;
import com.mivira.sdk.bean.weather.WeatherRangeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import unnamed.CustomUrlCommand;
import unnamed.GaodeNaviCommands;
import unnamed.SosContactReceiver;
import unnamed.WatchStockCallback;
import unnamed.WeatherCommand;

/** The frames the watch features (jobs 38-47) send and the watch's frames they read. */
@RunWith(RobolectricTestRunner.class)
public class WatchCommandsTest {

    /**
     * Casts the command to CustomCmd, so it works only for commands built as custom commands; any
     * other CommandBase throws ClassCastException.
     */
    private static byte[] bytes(CommandBase<?, ?> command) {
        return ((CustomCmd) command).getParam().getParamData();
    }

    /**
     * Each int is narrowed to its low 8 bits, so unsigned values such as 0xFF or 0xB0 can be
     * written directly. A value of 256 would become 0.
     */
    private static byte[] frame(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /**
     * Writes one length byte and then the UTF-8 bytes: text("112") is {3, '1', '1', '2'}. The
     * length counts bytes, not chars, and the cast wraps past 255.
     */
    private static byte[] text(String value) {
        byte[] b = value.getBytes(StandardCharsets.UTF_8);
        return concat(new byte[]{(byte) b.length}, b);
    }

    /**
     * Wraps raw bytes as a received custom command, the form in which the receivers below get
     * frames from the watch.
     */
    private static CustomCmd fromWatch(byte[] data) {
        return new CustomCmd(new CustomParam(data));
    }

    /**
     * getRemoteDevice rejects a malformed address, so a fixed well-formed one gives a device
     * object to pass as the sender.
     */
    private static BluetoothDevice watch() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66");
    }

    @Test
    public void stockFramesCarryTheCodeAndTextsLengthPrefixedAndTheWatchsListIsReadUpToAMalformedEntry() {
        // The query frame is just the prefix, the command and sub-command 0x00. The add frame
        // gives the code one length byte (6). The update frame length-prefixes all five fields,
        // and the non-ASCII name's prefix counts its UTF-8 bytes.
        assertArrayEquals(frame(0xFF, 0x21, 0x00), bytes(WatchStockCallback.Companion.buildQueryStockCmd()));
        assertArrayEquals(concat(frame(0xFF, 0x21, 0x01, 6), "600519".getBytes(StandardCharsets.UTF_8)),
                bytes(WatchStockCallback.Companion.buildAddStockCmd("600519")));
        assertArrayEquals(concat(frame(0xFF, 0x21, 0x02), text("sz000001"), text("平安银行"), text("11.2"), text("0.1"), text("0.9")),
                bytes(WatchStockCallback.Companion.buildUpdateStockCmd("sz000001", "平安银行", "11.2", "0.1", "0.9")));

        List<List<String>> lists = new ArrayList<>();
        WatchStockCallback reader = new WatchStockCallback() {
            @Override
            public void handleStockList(List<String> codeList) {
                lists.add(codeList);
            }
        };
        // The frame from the watch holds the command, the sub-command, an entry count of 2, and
        // then two length-prefixed codes.
        reader.onCustomCmdReceived(watch(), fromWatch(concat(frame(0x21, 0x00, 2), text("sh600519"), text("sz000001"))));
        // the second entry claims 20 bytes where 3 remain: the codes read before it still count
        reader.onCustomCmdReceived(watch(), fromWatch(concat(frame(0x21, 0x00, 2), text("sh600519"), frame(20, 'a', 'b', 'c'))));
        assertEquals(Arrays.asList(Arrays.asList("sh600519", "sz000001"), Arrays.asList("sh600519")), lists);
    }

    @Test
    public void navigationInfoFrameHoldsTurnDistanceTimeAndTheRoadNameWithTwoByteLengths() {
        assertArrayEquals(frame(0xFF, 0x1B, 0x01), bytes(GaodeNaviCommands.CommandFactory.buildStartNaviCommand()));
        assertArrayEquals(frame(0xFF, 0x1B, 0x00), bytes(GaodeNaviCommands.CommandFactory.buildStopNaviCommand()));
        byte[] road = "人民路".getBytes(StandardCharsets.UTF_8);
        // After the turn byte 13, distance 1200 is written big-endian as 0x04 0xB0 and time 3600
        // as 0x0E 0x10. The road name gets a two-byte length, 0x00 followed by its UTF-8 byte
        // count.
        assertArrayEquals(concat(frame(0xFF, 0x1B, 0x02, 13, 0x04, 0xB0, 0x0E, 0x10, 0x00, road.length), road),
                bytes(GaodeNaviCommands.CommandFactory.buildNaviInfoCommand((byte) 13, 1200, 3600, "人民路")));
    }

    @Test
    public void walletUrlFrameCountsUtf8BytesInATwoByteLength() {
        // The é takes two UTF-8 bytes, so the byte count is one more than the char count. The
        // frame below must therefore use the byte count.
        String url = "wxp://f2f0é";
        byte[] raw = url.getBytes(StandardCharsets.UTF_8);
        assertEquals(url.length() + 1, raw.length);
        // The two bytes before the URL are its length, high byte first, so a short URL has 0x00
        // and then raw.length.
        assertArrayEquals(concat(frame(0xFF, 0x1A, 1, 2, 0x00, raw.length), raw),
                bytes(CustomUrlCommand.Companion.buildCommand((byte) 1, (byte) 2, url)));
    }

    @Test
    public void sosContactIsReadFromItsLengthPrefixedBytesAndAMissingOrBadLengthGivesNone() {
        List<String> numbers = new ArrayList<>();
        SosContactReceiver receiver = new SosContactReceiver() {
            @Override
            public void onContactReceived(String phoneNum) {
                numbers.add(phoneNum);
            }
        };
        assertArrayEquals(frame(0xFF, 0x0F), bytes(SosContactReceiver.Factory.buildCommand()));
        // The valid frame gives "112". The next three frames have, in turn, no length byte, a
        // length of 5 with only 2 bytes left, and a length byte of 0x90 with 1 byte left. Each one
        // still calls onContactReceived, with an empty string.
        receiver.onCommandReceived(watch(), fromWatch(concat(frame(0x0F), text("112"))));
        receiver.onCommandReceived(watch(), fromWatch(frame(0x0F)));
        receiver.onCommandReceived(watch(), fromWatch(frame(0x0F, 5, '1', '1')));
        receiver.onCommandReceived(watch(), fromWatch(frame(0x0F, 0x90, '1')));
        assertEquals(Arrays.asList("112", "", "", ""), numbers);
        // a number in Arabic-Indic digits is sent as UTF-8 and read back whole
        byte[] sent = bytes(unnamed.CustomCommands.buildContactCmd("١١٢"));
        // Dropping the first byte of the built frame gives the receiver form used above, which
        // makes this a round trip from builder to parser.
        receiver.onCommandReceived(watch(), fromWatch(Arrays.copyOfRange(sent, 1, sent.length)));
        assertEquals("١١٢", numbers.get(4));
    }

    @Test
    public void aDateReminderFormatsToTheBytesItIsParsedBackFrom() {
        // A fixed 36-character id, so uuid() can be compared after parsing.
        DateReminder reminder = new DateReminder(RuntimeEnvironment.getApplication(), ReminderType.Meeting.INSTANCE,
                "abcdefabcdefabcdefabcdefabcdefabcdef");
        reminder.setTitle("Review");
        // Month 12, day 31, hour 23 and minute 59 take the largest values through format and
        // parse.
        reminder.updateDateConfig(2028, 12, 31);
        reminder.updateTimeConfig(23, 59);
        reminder.updateRepeatConfig(RemindSelect.RepeatInCount, RepeatMode.NoRepeat.INSTANCE);

        DateReminder back = DateReminder.Companion.parse(reminder.format());

        assertEquals(reminder.uuid(), back.uuid());
        assertEquals(ReminderType.Meeting.INSTANCE, back.reminderType());
        assertEquals("Review", back.getTitle());
        assertEquals(Arrays.asList(2028, 12, 31), Arrays.asList(back.getDateConfig().getYear(), back.getDateConfig().getMonth(), back.getDateConfig().getDay()));
        assertEquals(Arrays.asList(23, 59), Arrays.asList(back.getTimeConfig().getHour(), back.getTimeConfig().getMinute()));
        assertEquals(RemindSelect.RepeatInCount, back.getRepeatConfig().getSelection());
        // The formatted bytes, cut or padded to 40, make parse return null instead of a partly
        // read reminder.
        assertNull(DateReminder.Companion.parse(Arrays.copyOf(reminder.format(), 40)));
        // a title of more than 127 bytes: its length byte is read unsigned
        String longTitle = "Review".repeat(21) + "abcd";
        reminder.setTitle(longTitle);
        DateReminder longBack = DateReminder.Companion.parse(reminder.format());
        assertEquals(longTitle, longBack.getTitle());
        assertEquals(Arrays.asList(2028, 12, 31), Arrays.asList(longBack.getDateConfig().getYear(), longBack.getDateConfig().getMonth(), longBack.getDateConfig().getDay()));
    }

    @Test
    public void facesOfOneStatusSortByTheirNumberWithANamelessFaceFirst() {
        List<WatchFace> faces = new ArrayList<>();
        // The face given a null name reads back as "" and sorts first. The numbers compare as
        // numbers, so watch2 comes before watch10, unlike plain string order.
        for (String name : Arrays.asList("watch10", null, "watch2")) {
            WatchFace face = new WatchFace();
            face.setName(name);
            faces.add(face);
        }
        faces.sort(WatchFace.COMPARATOR);
        assertEquals(Arrays.asList("", "watch2", "watch10"), Arrays.asList(faces.get(0).getName(), faces.get(1).getName(), faces.get(2).getName()));
    }

    @Test
    public void weatherForecastFrameHasTodaysDateThenSixBytesPerDayAndZerosForMissingDays() {
        WeatherRangeItem day = new WeatherRangeItem();
        day.setTempMin("-3");
        day.setTempMax("8");
        day.setIconDay("100");
        day.setTextDay("Sunny");
        day.setUvIndex("5");
        // The frame carries the date at build time, so the expectation is read from the same
        // calendar.
        Calendar today = Calendar.getInstance();

        byte[] data = bytes(WeatherCommand.Companion.buildWeatherCommand(2, Arrays.asList(day)));

        int year = today.get(Calendar.YEAR);
        // The year takes two bytes, year >> 8 and then its low byte through frame's narrowing.
        // Calendar.MONTH is 0-based, hence the + 1. Then comes the day count, 2. Of the first
        // day's six bytes, FF FD and 00 08 match -3 and 8 as 16-bit two's complement values. The
        // missing second day is six zero bytes.
        assertArrayEquals(concat(frame(0xFF, 0x20, year >> 8, year, today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 2),
                frame(0xFF, 0xFD, 0x00, 0x08, 0, 5), new byte[6]), data);
    }
}
