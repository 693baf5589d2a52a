/*
 * Encrypts and decrypts byte arrays and strings with AES through one lazily created shared
 * instance, whose key and two ciphers are set up once in init. The static helpers convert between
 * UTF-8 text, optional Base64 and cipher bytes, and they return an empty string or null on failure
 * instead of throwing.
 */
package com.ly.sdk.utils;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MPSE {
	private static MPSE instance;
	private static String key = "";
	private SecretKeySpec skeySpec;
	private Cipher encrypt;
	private Cipher decrypt;

	private MPSE() {
		init();
	}

	/**
	 * Synchronized so that two threads can't each build an instance on first use.
	 */
	public static synchronized MPSE getInstance() {
		if(instance==null){
			instance = new MPSE();
		}
		return instance;
	}
	
	public static String DO_ENCRYPT_BASE64(String input){
		if(TextUtils.isEmpty(input)){
			return "";
		}
	  try {
		  byte[] in = input.getBytes("utf-8");
	     // Base64.DEFAULT inserts line breaks, so the returned text may contain newlines.
	     return Base64.encodeToString(MPSE.getInstance().encrypt(in), Base64.DEFAULT);
	   }
	  catch(Exception e) {
	    e.printStackTrace();
	  }
	  return "";
	}
		
	public static byte[] DO_ENCRYPT(String input){
		if(TextUtils.isEmpty(input)){
			return null;
		}
	  try {
	     byte[] in = input.getBytes("utf-8");
	     return MPSE.getInstance().encrypt(in);
	   }
	  catch(Exception e) {
	    e.printStackTrace();
	  }
	  return null;
	}
		
	public static String DO_DECRYPT_BASE64(String input){
	  if(TextUtils.isEmpty(input)){
			return "";
		}
	  try {
	     byte[] in = Base64.decode(input, Base64.DEFAULT);
	     in = MPSE.getInstance().decrypt(in, 0, in.length);
	     String decrypted = new String(in, "utf-8");
	     return decrypted;
	  }
	  catch(Exception e) {
	    e.printStackTrace();
	  }
	  return "";
	}

	/**
	 * Null input, empty input, a failed decrypt and an empty plaintext all yield an empty string,
	 * never null.
	 */
	public static String DO_DECRYPT(byte[] input){
	  if(input!=null&&input.length>0){
		  try {
		     input = MPSE.getInstance().decrypt(input, 0, input.length);
		     if(input.length>0)
		     {
		    	 String decrypted = new String(input, "utf-8");
		    	 return decrypted;
		     }
		  }
		  catch(Exception e) {
		    e.printStackTrace();
		  }
	  }
	  return "";
	}

	private void init() {
		// If decoding or cipher setup throws, the exception is only printed and the ciphers stay
		// null; encrypt and decrypt then catch the resulting exception and return null.
		try{
			// AES key, stored Base64-encoded
			String k = new String(Base64.decode(String.valueOf(new char[] {'U','E','x','B','Q','0','V','I','T','0','x','E','R','V','J','L','R','V','k','x','M','g','=','='}),0));
			byte[] base64k = k.getBytes("ASCII");
			key = k;
			skeySpec = new SecretKeySpec(base64k, "AES");
			// The bare "AES" transformation leaves the mode and padding to the provider's
			// defaults.
			encrypt = Cipher.getInstance("AES");
			encrypt.init(Cipher.ENCRYPT_MODE, skeySpec);
			decrypt = Cipher.getInstance("AES");
			decrypt.init(Cipher.DECRYPT_MODE, skeySpec);
	   }catch(Exception e){
	      e.printStackTrace();
	   }
	}

	/**
	 * Synchronized because both Cipher objects are shared by all callers and each doFinal must
	 * finish before the next starts. Null or empty input returns null without touching the cipher.
	 */
	public synchronized byte[] encrypt(byte buffer[]) {
	   byte[] encrypted = null;
	   if(buffer!=null&&buffer.length>0){
		   try {
		      encrypted = encrypt.doFinal(buffer);
		   }
		   catch(Exception e) {
		      e.printStackTrace();
		   }
	   }
	   return encrypted;
	}

	public synchronized byte[] decrypt(byte[] bytes, int position, int length) {
	   byte[] decrypted = null;
	   if(bytes!=null&&length>0){
		   try {
		      decrypted = decrypt.doFinal(bytes, position, length);
		   }
		   catch(Exception e) {
		      e.printStackTrace();
		   }
	   }
	   return decrypted;
	}
}
