package org.lorreVex;

/**
 * Declared by lorreVex; nothing of it is used yet.
 */
public class vmgFirebaseMessaging {
}
