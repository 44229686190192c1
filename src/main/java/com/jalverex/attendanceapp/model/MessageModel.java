package com.jalverex.attendanceapp.model;

/**
 * One direct chat message as it is stored under messages/<chatNode>. Every field is a String;
 * time is the timeStamp in milliseconds and read is "0" until the receiver has seen it.
 */
public class MessageModel {
    private final String receiverId, receiverName, receiverPhoto, senderId, senderName, senderPhoto,
            text, messageType, time, read;

    public MessageModel(String receiverId, String receiverName, String receiverPhoto, String senderId,
                        String senderName, String senderPhoto, String text, String messageType,
                        String time, String read) {
        this.receiverId = receiverId;
        this.receiverName = receiverName;
        this.receiverPhoto = receiverPhoto;
        this.senderId = senderId;
        this.senderName = senderName;
        this.senderPhoto = senderPhoto;
        this.text = text;
        this.messageType = messageType;
        this.time = time;
        this.read = read;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getText() {
        return text;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getTime() {
        return time;
    }

    public String getRead() {
        return read;
    }
}
