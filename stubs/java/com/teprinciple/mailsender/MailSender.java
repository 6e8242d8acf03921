// Stand-in for teprinciple's MailSender (not served by any registry): sending mail needs an SMTP
// server, so this keeps each mail it is asked to send in an outbox and reports success; it sends
// nothing.
package com.teprinciple.mailsender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MailSender {

    private static final MailSender INSTANCE = new MailSender();
    private static final List<Mail> SENT = new ArrayList<>();

    private MailSender() {
    }

    public static MailSender getInstance() {
        return INSTANCE;
    }

    public void sendMail(Mail mail) {
        sendMail(mail, null);
    }

    /** Puts the mail in the outbox and tells the listener it went out. */
    public void sendMail(Mail mail, OnMailSendListener listener) {
        synchronized (SENT) {
            SENT.add(mail);
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /** The mails handed to sendMail so far, oldest first. */
    public static List<Mail> getSentMails() {
        synchronized (SENT) {
            return Collections.unmodifiableList(new ArrayList<>(SENT));
        }
    }

    /** Empties the outbox. */
    public static void clearSentMails() {
        synchronized (SENT) {
            SENT.clear();
        }
    }

    public interface OnMailSendListener {
        void onSuccess();

        void onError(Throwable e);
    }
}
