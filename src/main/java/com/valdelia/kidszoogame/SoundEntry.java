/*
 * Pairs an animal name with its picture resource and a SoundPool id, loading the sound as the
 * entry is built. The constructor compares soundName with the app's string resources for the group
 * (1 wild, 2 pet shop, 3 farm). It then loads the matching raw file into that group's pool in
 * GameState, and addSound builds the entry and appends it to the group's list. A name or group
 * with no match loads nothing and leaves soundId at 0. SoundPool loads asynchronously, so a fresh
 * id may not play until loading has finished.
 */
package com.valdelia.kidszoogame;

import android.content.Context;

public class SoundEntry {
    /**
     * Kept as passed; it is also the key that chose the sound file.
     */
    public String soundName;
    int imageResId;
    /**
     * The id returned by SoundPool.load, meaningful only in the pool of the entry's group.
     */
    int soundId;

    //constructor for use elsewhere
    public SoundEntry (String soundName, int imageResId, int groupId, Context context) {
        this.soundName = soundName;
        // imageResId is the drawable id of the animal's picture, stored without any check.
        this.imageResId = imageResId;
        // With no default branch, a group outside 1 to 3 skips loading entirely and soundId stays
        // 0.
        switch (groupId) {
            case 1:
                //wild animals
                if (soundName.equals(context.getResources().getString(R.string.bear))) {
                    // Each branch passes priority 1 to SoundPool.load and fetches its string again
                    // with getString. The chain stops at the first name that matches, so if two
                    // strings had the same text, the earlier branch would win.
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.bear, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.buck))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.buck, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.camel))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.camel, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.chimpanzee))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.chimpanzee, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.crocodile))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.crocodile, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.doe))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.doe, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.eagle))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.eagle, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.elephant))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.elephant, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.fox))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.fox, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.frog))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.frog, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.giraffe))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.giraffe, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.gorilla))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.gorilla, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.kangaroo))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.kangaroo, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.lion))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.lion, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.moose))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.moose, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.owl))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.owl, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.penguin))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.penguin, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.polarbear))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.polarbear, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.raccoon))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.raccoon, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.rhino))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.rhino, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.seal))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.seal, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.shark))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.shark, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.snake))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.snake, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.squirrel))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.squirrel, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.tiger))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.tiger, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.tortoise))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.tortoise, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.toucan))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.toucan, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.whale))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.whale, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.wolf))) {
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.wolf, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.zebra))) {
                    // A name in no branch here, such as a pet or farm name passed with group 1,
                    // leaves soundId at 0.
                    this.soundId = GameState.wildSoundPool.load(context, R.raw.zebra, 1);
                }
                break;
            case 2:
                //pet shop animals
                if (soundName.equals(context.getResources().getString(R.string.canary))) {
                    // Pet sounds go to petSoundPool, and ids from here cannot be played through
                    // the wild or farm pool.
                    this.soundId = GameState.petSoundPool.load(context, R.raw.canary, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.cat))) {
                    this.soundId = GameState.petSoundPool.load(context, R.raw.cat, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.dog))) {
                    this.soundId = GameState.petSoundPool.load(context, R.raw.dog, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.goldfish))) {
                    this.soundId = GameState.petSoundPool.load(context, R.raw.goldfish, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.guineapig))) {
                    // The guineapig string maps to the guinea_pig raw file, the one place where
                    // the key and the file name are spelled differently.
                    this.soundId = GameState.petSoundPool.load(context, R.raw.guinea_pig, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.hamster))) {
                    this.soundId = GameState.petSoundPool.load(context, R.raw.hamster, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.kitten))) {
                    this.soundId = GameState.petSoundPool.load(context, R.raw.kitten, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.macaw))) {
                    this.soundId = GameState.petSoundPool.load(context, R.raw.macaw, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.mouse))) {
                    this.soundId = GameState.petSoundPool.load(context, R.raw.mouse, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.parakeet))) {
                    this.soundId = GameState.petSoundPool.load(context, R.raw.parakeet, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.puppy))) {
                    this.soundId = GameState.petSoundPool.load(context, R.raw.puppy, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.rabbit))) {
                    this.soundId = GameState.petSoundPool.load(context, R.raw.rabbit, 1);
                }
                break;
            case 3:
                //farm animals
                if (soundName.equals(context.getResources().getString(R.string.calf))) {
                    // Farm sounds load into farmSoundPool, separate from the other two pools.
                    this.soundId = GameState.farmSoundPool.load(context, R.raw.calf, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.chick))) {
                    this.soundId = GameState.farmSoundPool.load(context, R.raw.chick, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.cow))) {
                    this.soundId = GameState.farmSoundPool.load(context, R.raw.cow, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.donkey))) {
                    this.soundId = GameState.farmSoundPool.load(context, R.raw.donkey, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.duck))) {
                    this.soundId = GameState.farmSoundPool.load(context, R.raw.duck, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.duckling))) {
                    this.soundId = GameState.farmSoundPool.load(context, R.raw.duckling, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.foal))) {
                    this.soundId = GameState.farmSoundPool.load(context, R.raw.foal, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.goat))) {
                    this.soundId = GameState.farmSoundPool.load(context, R.raw.goat, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.goose))) {
                    this.soundId = GameState.farmSoundPool.load(context, R.raw.goose, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.hen))) {
                    this.soundId = GameState.farmSoundPool.load(context, R.raw.hen, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.horse))) {
                    this.soundId = GameState.farmSoundPool.load(context, R.raw.horse, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.lamb))) {
                    this.soundId = GameState.farmSoundPool.load(context, R.raw.lamb, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.pig))) {
                    this.soundId = GameState.farmSoundPool.load(context, R.raw.pig, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.piglet))) {
                    this.soundId = GameState.farmSoundPool.load(context, R.raw.piglet, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.pony))) {
                    this.soundId = GameState.farmSoundPool.load(context, R.raw.pony, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.rooster))) {
                    this.soundId = GameState.farmSoundPool.load(context, R.raw.rooster, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.sheep))) {
                    this.soundId = GameState.farmSoundPool.load(context, R.raw.sheep, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.sheepdog))) {
                    this.soundId = GameState.farmSoundPool.load(context, R.raw.sheepdog, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.dog))) {
                    // The dog name also matches in group 2; with group 3, R.raw.dog is loaded into
                    // farmSoundPool as a separate sound with its own id, so the same file can be
                    // held by both pools.
                    this.soundId = GameState.farmSoundPool.load(context, R.raw.dog, 1);
                } else if (soundName.equals(context.getResources().getString(R.string.turkey))) {
                    this.soundId = GameState.farmSoundPool.load(context, R.raw.turkey, 1);
                }
                break;
        }

    }

    /**
     * Builds and stores an entry only for groups 1 to 3; for any other group nothing is
     * constructed and no sound is loaded. The target list in GameState must be non-null
     * beforehand.
     */
    public static void addSound(String soundName, int imageResId, int groupId, Context context) {
        switch (groupId) {
            case 1:
                // The list order follows the order of the calls, not imageResId.
                GameState.animalSounds.add(new SoundEntry(soundName, imageResId, groupId, context));
                break;
            case 2:
                // Pet entries land in petSounds, with their sounds in petSoundPool.
                GameState.petSounds.add(new SoundEntry(soundName, imageResId, groupId, context));
                break;
            case 3:
                // Farm entries land in farmSounds, with their sounds in farmSoundPool.
                GameState.farmSounds.add(new SoundEntry(soundName, imageResId, groupId, context));
                break;
        }
    }
}
