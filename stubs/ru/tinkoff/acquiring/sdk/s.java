// Stand-in for the acquiring SDK's saved card status (called as s).
package ru.tinkoff.acquiring.sdk;

public enum s {
    ACTIVE,
    DELETED
}
