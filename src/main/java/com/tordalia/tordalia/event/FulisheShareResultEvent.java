package com.tordalia.tordalia.event;

/**
 * 福利社分享结果
 */
public class FulisheShareResultEvent {
}
