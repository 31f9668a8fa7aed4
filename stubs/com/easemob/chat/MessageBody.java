// Stand-in for the chat SDK's message body (com.easemob, in-process replacement).
package com.easemob.chat;

public abstract class MessageBody {
}
