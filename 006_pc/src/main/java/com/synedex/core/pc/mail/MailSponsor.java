/*
 * Sends HTML mail over SMTP through JavaMail, optionally with attachments read from local files or
 * from URLs. The instance methods build a new Session from the stored server settings on each call
 * and send as the stored user. The static methods take either Properties plus credentials or a
 * ready Session. Every path ends in the send that takes a Multipart, which sets the sender,
 * recipients, subject and date and hands the message to Transport. The two getMultipart helpers
 * put the HTML body first and add one part per attachment.
 */
package com.synedex.core.pc.mail;

import com.synedex.core.pc.util.HttpClientUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.Date;
import java.util.Objects;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.activation.URLDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.jetbrains.annotations.NotNull;

/**
 * 邮件发送器
 */
public class MailSponsor implements Serializable {
    private static final long serialVersionUID = 5145173537723214816L;

    private String host; // 服务器地址
    private int port; // 端口
    private boolean useSSL; // 端口使用 SSL
    /**
     * Written to mail.smtp.auth; the session's Authenticator supplies user and password whenever
     * JavaMail asks for credentials.
     */
    private boolean auth;
    /**
     * Written to mail.smtp.starttls.enable, which asks JavaMail to upgrade a plain connection to
     * TLS.
     */
    private boolean starttls;
    private String user; // 用户名 邮箱名称
    private String password; // 密码

    /**
     * Delegates with useSSL false, so no SSL socket factory is configured and only starttls can
     * secure the link.
     */
    public MailSponsor(String host, int port, boolean auth, boolean starttls, String user, String password) {
        this(host, port, false, auth, starttls, user, password);
    }

    public MailSponsor(String host, int port, boolean useSSL, boolean auth, boolean starttls, String user, String password) {
        this.host = host;
        this.port = port;
        this.useSSL = useSSL;
        this.auth = auth;
        this.starttls = starttls;
        this.user = user;
        this.password = password;

    }

    /**
     * Builds a new Session for each send from the current fields. The Authenticator returns the
     * same user and password when JavaMail asks for credentials.
     */
    private Session buildSession() {
        Properties properties = new Properties();
        properties.put("mail.smtp.host", host); // SMTP 主机
        properties.put("mail.smtp.port", port); // 主机端口
        // With SSL on, the same port is given to the SSL socket factory, so the connection is
        // encrypted from the first byte rather than upgraded later.
        if (useSSL) {
            properties.put("mail.smtp.socketFactory.port", port); // SSL 端口
            properties.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
        }
        properties.put("mail.smtp.auth", auth); // 是否授权
        properties.put("mail.smtp.starttls.enable", starttls);

        properties.put("mail.smtp.user", user); // 用户名
        properties.put("mail.smtp.password", password); // 密码
        return Session.getInstance(properties, new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(user, password);
            }
        });
    }

    /**
     * Local files are attached, and each is named by filenames at the same index, or by its own
     * file name where that array is null or too short.
     */
    public void send(String[] toUsers, String[] ccUsers, String title, String content, File[] attachments, String[] filenames) throws MessagingException {
        send(buildSession(), user, toUsers, ccUsers, title, content, attachments, filenames);
    }

    /**
     * Here the attachment strings are URLs; a malformed one throws before anything is sent.
     */
    public void send(String[] toUsers, String[] ccUsers, String title, String content, String[] attachments, String[] filenames) throws MessagingException, IOException {
        send(buildSession(), user, toUsers, ccUsers, title, content, attachments, filenames);
    }

    /**
     * Each attached file keeps its own file name.
     */
    public void send(String[] toUsers, String[] ccUsers, String title, String content, File[] attachments) throws MessagingException {
        send(buildSession(), user, toUsers, ccUsers, title, content, attachments);
    }

    /**
     * Passes null names, so each attachment takes its name from its URL through HttpClientUtils.
     */
    public void send(String[] toUsers, String[] ccUsers, String title, String content, String[] attachments) throws MessagingException, IOException {
        send(buildSession(), user, toUsers, ccUsers, title, content, attachments, null);
    }

    /**
     * Sends the HTML body alone, with no attachments.
     */
    public void send(String[] toUsers, String[] ccUsers, String title, String content) throws MessagingException {
        send(buildSession(), user, toUsers, ccUsers, title, content);
    }

    /**
     * Static form for callers who bring their own Properties. The credentials go only to the
     * Authenticator, and fromUser is set separately as the sender address.
     */
    public static void send(Properties props, final String userName, final String password, String fromUser, String[] toUserList, String[] ccUserList, String subject, String content) throws MessagingException {
        Session session = Session.getInstance(props, new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(userName, password);
            }
        });
        send(session, fromUser, toUserList, ccUserList, subject, content);
    }

    public static void send(Properties props, final String userName, final String password, String fromUser, String[] toUserList, String[] ccUserList, String subject, String content, File[] attachments) throws MessagingException {
        Session session = Session.getInstance(props, new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(userName, password);
            }
        });
        send(session, fromUser, toUserList, ccUserList, subject, content, attachments);
    }

    public static void send(Properties props, final String userName, final String password, String fromUser, String[] toUserList, String[] ccUserList, String subject, String content, File[] attachments, String[] filenames) throws MessagingException {
        Session session = Session.getInstance(props, new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(userName, password);
            }
        });
        send(session, fromUser, toUserList, ccUserList, subject, content, attachments, filenames);
    }

    public static void send(Session session, String fromUser, String[] toUserList, String[] ccUserList, String subject, String content) throws MessagingException {
        // The File[] cast selects the file-attachment chain; with a null array the body is the
        // only part.
        send(session, fromUser, toUserList, ccUserList, subject, content, (File[]) null);
    }

    public static void send(Session session, String fromUser, String[] toUserList, String[] ccUserList, String subject, String content, File[] attachments) throws MessagingException {
        send(session, fromUser, toUserList, ccUserList, subject, content, attachments, (String[]) null);
    }

    public static void send(Session session, String fromUser, String[] toUserList, String[] ccUserList, String subject, String content, File[] attachments, String[] fileNames) throws MessagingException {
        send(session, fromUser, toUserList, ccUserList, subject, getMultipart(content, attachments, fileNames));
    }

    public static void send(Session session, String fromUser, String[] toUserList, String[] ccUserList, String subject, String content, String[] attachmentUrls, String[] fileNames) throws MessagingException, IOException {
        send(session, fromUser, toUserList, ccUserList, subject, getMultipart(content, attachmentUrls, fileNames));
    }

    /**
     * toUserList must not be null, because its length sizes the array. ccUserList may be null or
     * empty, and then no CC header is set. Each address is parsed by InternetAddress, which throws
     * AddressException, a MessagingException, on bad syntax.
     */
    public static void send(Session session, String fromUser, String[] toUserList, String[] ccUserList, String subject, Multipart multipart) throws MessagingException {
        MimeMessage message = new MimeMessage(session);

        message.setFrom(new InternetAddress(fromUser));
        // i starts at -1 so that the pre-increment writes the first address at index 0; for two
        // recipients the slots filled are 0 and then 1.
        int i = -1;
        InternetAddress[] iaTo = new InternetAddress[toUserList.length];
        for (String to : toUserList) {
            iaTo[++i] = new InternetAddress(to);
        }
        message.setRecipients(Message.RecipientType.TO, iaTo);
        if (Objects.nonNull(ccUserList) && ccUserList.length > 0) {
            i = -1;
            InternetAddress[] iaCC = new InternetAddress[ccUserList.length];
            for (String cc : ccUserList) {
                iaCC[++i] = new InternetAddress(cc);
            }
            message.setRecipients(Message.RecipientType.CC, iaCC);
        }

        message.setSubject(subject);
        // The sent date is the local clock at the moment the message is built.
        message.setSentDate(new Date());

        message.setContent(multipart);

        // Transport.send connects with the session's settings, sends to every TO and CC address,
        // then closes; connection or delivery failures surface as MessagingException.
        Transport.send(message);
    }


    /**
     * The body is always the first part, as UTF-8 HTML. Names pair with files by index: given
     * three files and two names, the third part falls back to its File name.
     */
    @NotNull
    private static Multipart getMultipart(String content, File[] attachments, String[] fileNames) throws MessagingException {
        BodyPart bodyPart = new MimeBodyPart();
        Multipart multipart = new MimeMultipart();
        bodyPart.setContent(content, "text/html;charset=utf-8");
        multipart.addBodyPart(bodyPart);

        if (Objects.nonNull(attachments) && attachments.length > 0) {
            for (int ii = 0; ii < attachments.length; ii++) {
                File attachment = attachments[ii];
                BodyPart attachmentBodyPart = new MimeBodyPart();
                // FileDataSource opens the file only when its data is read, so an unreadable file
                // fails while sending, not here.
                DataSource source = new FileDataSource(attachment);
                attachmentBodyPart.setDataHandler(new DataHandler(source));
                String filename = Objects.nonNull(fileNames) && ii < fileNames.length ? fileNames[ii] : attachment.getName();
                attachmentBodyPart.setFileName(filename);

                multipart.addBodyPart(attachmentBodyPart);
            }
        }
        return multipart;
    }


    /**
     * Same layout as the file version, except that each attachment string is parsed as a URL and
     * unnamed parts take their name from HttpClientUtils.getUrlFileName.
     */
    @NotNull
    private static Multipart getMultipart(String content, String[] attachmentUrls, String[] attachmentNames) throws MessagingException, IOException {
        BodyPart bodyPart = new MimeBodyPart();
        Multipart multipart = new MimeMultipart();
        bodyPart.setContent(content, "text/html;charset=utf-8");
        multipart.addBodyPart(bodyPart);
        if (Objects.nonNull(attachmentUrls) && attachmentUrls.length > 0) {
            for (int ii = 0; ii < attachmentUrls.length; ii++) {
                String attachment = attachmentUrls[ii];
                BodyPart attachmentBodyPart = new MimeBodyPart();
                // new URL throws MalformedURLException, an IOException, for text with no known
                // protocol, so a bad entry stops the send before any connection is made.
                URL url = new URL(attachment);
                DataSource source = new URLDataSource(url);
                // URLDataSource reads from the URL only when the message content is written, so a
                // remote failure shows up while sending.
                attachmentBodyPart.setDataHandler(new DataHandler(source));
                String filename = Objects.nonNull(attachmentNames) && ii < attachmentNames.length ? attachmentNames[ii] : HttpClientUtils.getUrlFileName(url);
                attachmentBodyPart.setFileName(filename);

                multipart.addBodyPart(attachmentBodyPart);
            }
        }
        return multipart;
    }
}
