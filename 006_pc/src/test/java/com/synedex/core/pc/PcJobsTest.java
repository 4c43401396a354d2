/*
 * JUnit 5 tests for desktop utilities, each self-contained: type conversion, AES, an HTTP client
 * against an in-process HttpServer, mail through a local GreenMail SMTP server, image scaling and
 * cropping, and trace strings. Servers bind loopback on port 0 and are stopped in finally blocks,
 * so a failing assertion still releases them.
 */
package com.synedex.core.pc;

import com.alibaba.fastjson.JSONObject;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpServer;
import com.synedex.core.convertor.DataTypeEnum;
import com.synedex.core.exception.NotSupportedException;
import com.synedex.core.pc.convertor.TypeConverters;
import com.synedex.core.pc.exception.JSONParseException;
import com.synedex.core.pc.mail.MailSponsor;
import com.synedex.core.pc.security.AES;
import com.synedex.core.pc.util.HttpClientUtils;
import com.synedex.core.pc.util.ImageUtils;
import com.synedex.core.pc.util.TraceUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Collections;

import javax.imageio.ImageIO;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class PcJobsTest {

    @Test
    void javaTimeConverters() {
        // convert takes a target class here and a DataTypeEnum on the next line.
        assertEquals(LocalDate.of(2024, 2, 29), TypeConverters.convert("2024-02-29", LocalDate.class));
        // Seconds of 00 make "08:05:00" equal to LocalTime.of(8, 5).
        assertEquals(LocalTime.of(8, 5), TypeConverters.convert("08:05:00", DataTypeEnum.LOCAL_TIME));
        assertEquals(LocalDateTime.of(2024, 1, 2, 3, 4, 5), TypeConverters.convert("2024-01-02 03:04:05", LocalDateTime.class));
        assertEquals(7L, TypeConverters.convert("7", Long.class));
    }

    @Test
    void aesRoundTrip() throws Exception {
        // CBC instance built from a 16-character key and a 16-character IV; the round trip must
        // restore non-ASCII text exactly.
        AES cbc = AES.createCBCPKCS5Padding("0123456789abcdef", "fedcba9876543210");
        String secret = cbc.encode("你好, world");
        assertNotEquals("你好, world", secret);
        assertEquals("你好, world", cbc.decode(secret));
        AES ecb = AES.createECBPKCS5Padding("0123456789abcdef");
        // The same key in ECB mode must give ciphertext different from the CBC result.
        assertNotEquals(secret, ecb.encode("你好, world"));
        AES defaultAES = AES.createDefaultAES();
        assertEquals("x", defaultAES.decode(defaultAES.encode("x")));
        System.setProperty("aes.default.key", "0123456789abcdef");
        try {
            // Setting aes.default.key makes a newly created default instance encrypt differently
            // from one created before; finally clears the property so later tests see the plain
            // default.
            assertNotEquals(defaultAES.encode("x"), AES.createDefaultAES().encode("x"));
        } finally {
            System.clearProperty("aes.default.key");
        }
        // Malformed ciphertext is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> cbc.decode("AAAA"));
    }

    @Test
    void httpGetAndPost() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler echoes the method and raw body inside JSON, except /bad, which gets plain
        // "not json"; every reply carries a Content-Disposition naming report.txt.
        server.createContext("/", exchange -> {
            byte[] in = exchange.getRequestBody().readAllBytes();
            String body = exchange.getRequestURI().getPath().equals("/bad") ? "not json"
                    : "{\"method\":\"" + exchange.getRequestMethod() + "\",\"body\":" + (in.length == 0 ? "null" : new String(in, StandardCharsets.UTF_8)) + "}";
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"report.txt\"; size=4");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("GET", HttpClientUtils.get(base + "/a", JSONObject.class).getString("method"));
            // The server echoes the request body back as JSON, so reading name back as 张三 shows
            // the map was posted as UTF-8 JSON.
            JSONObject posted = HttpClientUtils.post(base + "/a", Collections.singletonMap("name", "张三"), JSONObject.class);
            assertEquals("POST", posted.getString("method"));
            assertEquals("张三", posted.getJSONObject("body").getString("name"));
            // The parse failure keeps the raw reply text for inspection.
            JSONParseException e = assertThrows(JSONParseException.class, () -> HttpClientUtils.get(base + "/bad", JSONObject.class));
            assertEquals("not json", e.getJson());
            // The file name is read from Content-Disposition, ignoring the trailing size
            // parameter.
            assertEquals("report.txt", HttpClientUtils.getUrlFileName(new URL(base + "/a")));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void mailWithAttachment(@TempDir File dir) throws Exception {
        GreenMail greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        greenMail.start();
        try {
            File file = new File(dir, "report.txt");
            Files.write(file.toPath(), "data".getBytes(StandardCharsets.UTF_8));
            new MailSponsor("127.0.0.1", greenMail.getSmtp().getPort(), false, false, "me@localhost", "pw")
                    .send(new String[] {"you@localhost"}, new String[] {"cc@localhost"}, "Report", "<b>hi</b>", new File[] {file}, new String[] {"r.txt"});
            MimeMessage[] messages = greenMail.getReceivedMessages();
            assertEquals(2, messages.length);
            assertEquals("Report", messages[0].getSubject());
            Multipart multipart = (Multipart) messages[0].getContent();
            // The HTML body plus one attachment make two parts; the attachment takes the given
            // name r.txt, not the file's own name.
            assertEquals(2, multipart.getCount());
            assertEquals("r.txt", multipart.getBodyPart(1).getFileName());
        } finally {
            greenMail.stop();
        }
    }

    @Test
    void imageResizeAndCut() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 400×200 ARGB image is created with all pixels zero, meaning fully transparent.
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_ARGB), "png", png);

        ByteArrayOutputStream small = new ByteArrayOutputStream();
        // Width 100 keeps the aspect ratio: 200 × 100 / 400 = 50 pixels high.
        ImageUtils.convert(new ByteArrayInputStream(png.toByteArray()), 100, "png", small);
        BufferedImage resized = ImageIO.read(new ByteArrayInputStream(small.toByteArray()));
        assertEquals(100, resized.getWidth());
        assertEquals(50, resized.getHeight());
        // A transparent source pixel reads back as opaque white, so the output background is
        // filled with white.
        assertEquals(0xFFFFFFFF, resized.getRGB(0, 0));

        ByteArrayOutputStream cut = new ByteArrayOutputStream();
        // Cutting with offsets 10 and 20 and size 30 by 40 yields a 30×40 piece, also with a white
        // background.
        ImageUtils.cut(new ByteArrayInputStream(png.toByteArray()), 10, 20, 30, 40, "png", cut);
        BufferedImage piece = ImageIO.read(new ByteArrayInputStream(cut.toByteArray()));
        assertEquals(30, piece.getWidth());
        assertEquals(40, piece.getHeight());
        assertEquals(0xFFFFFFFF, piece.getRGB(0, 0));

        // Two bytes are not a readable image, so convert throws NotSupportedException.
        assertThrows(NotSupportedException.class, () -> ImageUtils.convert(new ByteArrayInputStream(new byte[] {1, 2}), 10, "png", new ByteArrayOutputStream()));
    }

    @Test
    void traces() {
        // traceParam prefixes the value with its class; traceReturn shows null as <null>; trace
        // renders a map as JSON text.
        assertEquals("(java.lang.Integer) param value: 5", TraceUtils.traceParam(5));
        assertEquals("return: <null>", TraceUtils.traceReturn(null));
        assertTrue(TraceUtils.trace(Collections.singletonMap("k", "v")).contains("\"k\":\"v\""));
    }
}
