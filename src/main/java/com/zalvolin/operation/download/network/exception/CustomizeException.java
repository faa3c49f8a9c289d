package com.zalvolin.operation.download.network.exception;

public class CustomizeException extends RuntimeException {

  public CustomizeException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }
}
