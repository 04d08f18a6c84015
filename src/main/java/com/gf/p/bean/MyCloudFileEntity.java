package com.gf.p.bean;

/**
 * One of the user's own cloud archives, handed to the game-side plugin.
 */
public class MyCloudFileEntity {
}
