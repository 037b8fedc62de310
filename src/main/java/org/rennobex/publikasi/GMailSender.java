package org.rennobex.publikasi;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one mail over SMTP with JavaMail, logged in as user: by default through Gmail's SMTP
 * server over SSL. Any mail.* system property (mail.smtp.host, mail.smtp.port,
 * mail.smtp.ssl.enable, ...) overrides these settings.
 */
public class GMailSender extends Authenticator {
    private final String user;
    private final String password;

    public GMailSender(String user, String password) {
        this.user = user;
        this.password = password;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password);
    }

    /** recipients is a comma-separated list of addresses. Throws when the mail can't be sent. */
    public synchronized void sendMail(String subject, String body, String sender, String recipients) throws Exception {
        Properties props = new Properties();
        props.setProperty("mail.smtp.host", "smtp.gmail.com");
        props.setProperty("mail.smtp.port", "465");
        props.setProperty("mail.smtp.auth", "true");
        props.setProperty("mail.smtp.ssl.enable", "true");
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("mail.")) {
                props.setProperty(name, System.getProperty(name));
            }
        }
        MimeMessage message = new MimeMessage(Session.getInstance(props, this));
        message.setFrom(new InternetAddress(sender));
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
        message.setSubject(subject);
        message.setText(body, "utf-8");
        Transport.send(message);
    }
}
