/*
 * Holds a fixed table of plain int fields and int arrays with no methods, so other code reads the
 * scalars directly and indexes into the arrays. Each value comes from a field initializer that
 * runs once, when the class is first initialized. Nothing in the class changes a value afterward.
 * None of the fields is final, though, so any caller can reassign a scalar or overwrite an array
 * element, and every later reader in the same class loader sees that change. Each non-empty array
 * lists distinct values in strictly ascending order, and four arrays are empty.
 */
package unnamed;

/**
 * Marking the class final only stops subclassing; it makes none of its fields final. No
 * constructor is declared, so the compiler supplies a public no-argument one. An instance carries
 * no state, because every field is static and is reached through the class name. The field
 * declarations have no locking and no volatile modifier. A write from one thread is therefore not
 * guaranteed to be seen by another thread unless something else in the program orders the two.
 */
public final class AttrIdTable {
    /**
     * These scalars are not final, so they are not compile-time constants. Other classes read the
     * field at run time instead of having the number copied into their own code, which means a
     * later reassignment is picked up by every reader. The values in this file run from 0 to 123
     * and repeat freely: for example, attrUA1 and attrUA3 both hold 19. A number alone therefore
     * cannot be traced back to a single field.
     */
    public static int attrUA = 6;
    public static int attrUA0 = 82;
    public static int attrUA1 = 19;
    public static int attrUA2 = 81;
    public static int attrUA3 = 19;
    public static int attrUA4 = 97;
    public static int attrUA5 = 10;
    public static int attrUA6 = 5;
    public static int attrUA7 = 26;
    public static int attrUA8 = 6;
    public static int attrUAa = 5;
    public static int attrUB = 7;
    public static int attrUB0 = 83;
    public static int attrUB1 = 22;
    public static int attrUB2 = 82;
    public static int attrUB3 = 20;
    public static int attrUB4 = 98;
    public static int attrUB5 = 11;
    public static int attrUB6 = 6;
    public static int attrUB7 = 27;
    public static int attrUB8 = 7;
    public static int attrUBa = 6;
    public static int attrUC = 8;
    public static int attrUC0 = 84;
    public static int attrUC1 = 25;
    public static int attrUC2 = 83;
    public static int attrUC3 = 21;
    public static int attrUC4 = 100;
    public static int attrUC5 = 12;
    public static int attrUC6 = 7;
    public static int attrUC7 = 28;
    public static int attrUC8 = 8;
    /**
     * Not every letter group carries the same suffixes: attrUC has a 9 member, but attrUA and
     * attrUB do not. A name built by following the pattern may simply not exist, and it then fails
     * at compile time instead of falling back to some default.
     */
    public static int attrUC9 = 0;
    public static int attrUCa = 7;
    public static int attrUD = 13;
    public static int attrUD0 = 85;
    public static int attrUD1 = 26;
    public static int attrUD2 = 84;
    public static int attrUD3 = 22;
    public static int attrUD4 = 101;
    public static int attrUD5 = 13;
    public static int attrUD6 = 8;
    public static int attrUD7 = 29;
    public static int attrUD8 = 9;
    public static int attrUD9 = 1;
    public static int attrUDa = 8;
    /**
     * attrUE has neither an 8 nor a 9 member, while attrUD, just above, has both. Check each group
     * on its own before assuming a suffix is present.
     */
    public static int attrUE = 14;
    public static int attrUE0 = 86;
    public static int attrUE1 = 27;
    public static int attrUE2 = 85;
    public static int attrUE3 = 23;
    public static int attrUE4 = 102;
    public static int attrUE5 = 14;
    public static int attrUE6 = 9;
    public static int attrUE7 = 30;
    public static int attrUEa = 9;
    public static int attrUF = 15;
    public static int attrUF0 = 87;
    public static int attrUF1 = 34;
    public static int attrUF2 = 86;
    public static int attrUF3 = 24;
    public static int attrUF4 = 103;
    public static int attrUF5 = 15;
    public static int attrUF6 = 10;
    public static int attrUF7 = 31;
    public static int attrUFa = 10;
    public static int attrUG = 16;
    public static int attrUG0 = 88;
    public static int attrUG1 = 35;
    public static int attrUG2 = 87;
    public static int attrUG3 = 25;
    public static int attrUG4 = 104;
    public static int attrUG5 = 17;
    public static int attrUG6 = 11;
    public static int attrUG7 = 32;
    public static int attrUG8 = 0;
    public static int attrUGa = 11;
    public static int attrUH = 17;
    public static int attrUH0 = 89;
    public static int attrUH1 = 36;
    public static int attrUH2 = 88;
    public static int attrUH3 = 26;
    public static int attrUH4 = 105;
    public static int attrUH5 = 18;
    public static int attrUH6 = 12;
    public static int attrUH7 = 33;
    public static int attrUH8 = 1;
    public static int attrUH9 = 0;
    public static int attrUHa = 12;
    public static int attrUI = 18;
    public static int attrUI0 = 90;
    public static int attrUI1 = 37;
    public static int attrUI2 = 89;
    public static int attrUI3 = 28;
    public static int attrUI4 = 106;
    public static int attrUI6 = 13;
    public static int attrUI7 = 34;
    public static int attrUIa = 13;
    public static int attrUJ = 19;
    public static int attrUJ0 = 91;
    public static int attrUJ1 = 38;
    public static int attrUJ2 = 90;
    public static int attrUJ3 = 29;
    public static int attrUJ4 = 107;
    public static int attrUJ5 = 0;
    public static int attrUJ6 = 14;
    /**
     * This holds 38, the same value as attrUJ1 six lines up. Nothing in the class ties the two
     * together, so reassigning one leaves the other unchanged.
     */
    public static int attrUJ7 = 38;
    public static int attrUJa = 14;
    public static int attrUK = 20;
    public static int attrUK0 = 92;
    public static int attrUK1 = 39;
    public static int attrUK2 = 91;
    public static int attrUK3 = 30;
    public static int attrUK5 = 1;
    public static int attrUK6 = 15;
    public static int attrUK7 = 39;
    public static int attrUK8 = 0;
    public static int attrUL = 21;
    public static int attrUL0 = 93;
    public static int attrUL1 = 40;
    public static int attrUL2 = 92;
    public static int attrUL3 = 31;
    public static int attrUL4 = 15;
    public static int attrUL5 = 2;
    public static int attrUL6 = 17;
    public static int attrUL7 = 40;
    public static int attrUL8 = 1;
    public static int attrULa = 0;
    public static int attrUM = 22;
    public static int attrUM0 = 94;
    public static int attrUM1 = 41;
    public static int attrUM2 = 93;
    public static int attrUM3 = 32;
    public static int attrUM4 = 16;
    public static int attrUM5 = 3;
    public static int attrUM6 = 18;
    public static int attrUM7 = 41;
    public static int attrUM8 = 2;
    public static int attrUN = 23;
    public static int attrUN0 = 95;
    public static int attrUN1 = 42;
    public static int attrUN2 = 94;
    public static int attrUN3 = 33;
    public static int attrUN4 = 17;
    public static int attrUN5 = 4;
    public static int attrUN6 = 20;
    public static int attrUN7 = 42;
    public static int attrUN8 = 3;
    public static int attrUN9 = 0;
    public static int attrUO = 24;
    public static int attrUO0 = 96;
    public static int attrUO1 = 43;
    public static int attrUO2 = 95;
    public static int attrUO3 = 34;
    public static int attrUO4 = 18;
    public static int attrUO5 = 5;
    public static int attrUO7 = 43;
    public static int attrUO8 = 4;
    public static int attrUO9 = 1;
    public static int attrUP = 25;
    public static int attrUP0 = 97;
    public static int attrUP1 = 44;
    public static int attrUP2 = 96;
    public static int attrUP3 = 54;
    public static int attrUP4 = 19;
    public static int attrUP5 = 6;
    public static int attrUP6 = 0;
    public static int attrUP7 = 44;
    public static int attrUP8 = 5;
    public static int attrUP9 = 2;
    public static int attrUQ = 26;
    public static int attrUQ0 = 98;
    public static int attrUQ1 = 45;
    public static int attrUQ2 = 97;
    public static int attrUQ3 = 55;
    public static int attrUQ4 = 20;
    public static int attrUQ5 = 7;
    public static int attrUQ6 = 1;
    public static int attrUQ7 = 45;
    public static int attrUQ9 = 3;
    public static int attrUR = 28;
    public static int attrUR0 = 99;
    public static int attrUR1 = 46;
    public static int attrUR2 = 98;
    public static int attrUR3 = 56;
    public static int attrUR4 = 21;
    public static int attrUR5 = 8;
    public static int attrUR6 = 2;
    public static int attrUR7 = 46;
    public static int attrUR8 = 0;
    public static int attrUR9 = 4;
    public static int attrUS = 29;
    public static int attrUS0 = 100;
    public static int attrUS1 = 47;
    public static int attrUS2 = 99;
    public static int attrUS3 = 57;
    public static int attrUS4 = 22;
    public static int attrUS5 = 9;
    public static int attrUS6 = 3;
    public static int attrUS7 = 47;
    public static int attrUS8 = 1;
    public static int attrUS9 = 5;
    public static int attrUT = 30;
    public static int attrUT0 = 101;
    public static int attrUT1 = 48;
    public static int attrUT2 = 100;
    public static int attrUT3 = 58;
    public static int attrUT4 = 23;
    public static int attrUT5 = 10;
    public static int attrUT6 = 4;
    public static int attrUT7 = 48;
    public static int attrUT9 = 6;
    public static int attrUU = 31;
    public static int attrUU0 = 102;
    public static int attrUU1 = 49;
    public static int attrUU2 = 101;
    public static int attrUU3 = 59;
    public static int attrUU4 = 24;
    public static int attrUU5 = 11;
    public static int attrUU6 = 5;
    public static int attrUU7 = 49;
    public static int attrUU9 = 7;
    public static int attrUV = 32;
    public static int attrUV0 = 104;
    public static int attrUV1 = 50;
    public static int attrUV2 = 102;
    public static int attrUV3 = 60;
    public static int attrUV4 = 27;
    public static int attrUV5 = 12;
    public static int attrUV6 = 6;
    public static int attrUV7 = 50;
    public static int attrUV8 = 0;
    public static int attrUV9 = 8;
    public static int attrUW = 33;
    public static int attrUW0 = 105;
    public static int attrUW1 = 51;
    public static int attrUW2 = 103;
    public static int attrUW3 = 64;
    public static int attrUW4 = 28;
    public static int attrUW5 = 13;
    public static int attrUW6 = 7;
    public static int attrUW7 = 51;
    public static int attrUW8 = 1;
    public static int attrUW9 = 9;
    public static int attrUX = 35;
    public static int attrUX0 = 106;
    public static int attrUX1 = 52;
    public static int attrUX2 = 104;
    public static int attrUX3 = 65;
    public static int attrUX5 = 14;
    public static int attrUX6 = 8;
    public static int attrUX7 = 52;
    public static int attrUX9 = 10;
    public static int attrUY = 54;
    public static int attrUY0 = 107;
    public static int attrUY1 = 53;
    public static int attrUY2 = 105;
    public static int attrUY3 = 66;
    public static int attrUY4 = 0;
    public static int attrUY5 = 15;
    public static int attrUY6 = 9;
    public static int attrUY7 = 53;
    public static int attrUY8 = 0;
    public static int attrUY9 = 11;
    public static int attrUZ = 55;
    public static int attrUZ0 = 108;
    public static int attrUZ1 = 54;
    public static int attrUZ2 = 106;
    public static int attrUZ3 = 67;
    public static int attrUZ4 = 1;
    public static int attrUZ5 = 16;
    public static int attrUZ6 = 10;
    public static int attrUZ7 = 54;
    public static int attrUZ8 = 1;
    /**
     * From here the scalars follow a second naming pattern and hold values from the same 0 to 123
     * range. They are just as mutable as the earlier run, and duplicates across groups are common
     * here too.
     */
    public static int attrLa0 = 56;
    public static int attrLa1 = 109;
    public static int attrLa2 = 55;
    public static int attrLa3 = 107;
    public static int attrLa4 = 68;
    public static int attrLa5 = 2;
    public static int attrLa6 = 17;
    public static int attrLa7 = 11;
    public static int attrLa8 = 55;
    public static int attrLa9 = 2;
    public static int attrLaa = 0;
    public static int attrLb0 = 57;
    public static int attrLb1 = 111;
    public static int attrLb2 = 56;
    public static int attrLb3 = 108;
    public static int attrLb4 = 69;
    public static int attrLb5 = 3;
    public static int attrLb6 = 18;
    public static int attrLb7 = 12;
    public static int attrLb8 = 56;
    public static int attrLb9 = 3;
    public static int attrLba = 1;
    public static int attrLc0 = 58;
    public static int attrLc1 = 112;
    public static int attrLc2 = 57;
    public static int attrLc3 = 109;
    public static int attrLc4 = 70;
    public static int attrLc5 = 4;
    public static int attrLc6 = 19;
    public static int attrLc8 = 60;
    public static int attrLc9 = 4;
    public static int attrLca = 2;
    public static int attrLd0 = 59;
    public static int attrLd1 = 113;
    public static int attrLd2 = 58;
    public static int attrLd3 = 110;
    public static int attrLd4 = 71;
    public static int attrLd5 = 5;
    public static int attrLd6 = 20;
    public static int attrLd7 = 0;
    public static int attrLd8 = 61;
    public static int attrLd9 = 5;
    public static int attrLda = 3;
    public static int attrLe0 = 60;
    public static int attrLe1 = 114;
    public static int attrLe2 = 59;
    public static int attrLe3 = 111;
    public static int attrLe4 = 72;
    public static int attrLe5 = 6;
    public static int attrLe7 = 1;
    public static int attrLe8 = 62;
    public static int attrLe9 = 6;
    public static int attrLea = 4;
    public static int attrLf0 = 61;
    public static int attrLf1 = 116;
    public static int attrLf2 = 60;
    public static int attrLf3 = 112;
    public static int attrLf4 = 73;
    public static int attrLf5 = 7;
    public static int attrLf7 = 2;
    public static int attrLf8 = 64;
    public static int attrLf9 = 7;
    public static int attrLfa = 5;
    public static int attrLg0 = 62;
    public static int attrLg1 = 117;
    public static int attrLg2 = 61;
    public static int attrLg3 = 113;
    public static int attrLg4 = 74;
    public static int attrLg5 = 8;
    public static int attrLg7 = 3;
    public static int attrLg8 = 65;
    public static int attrLg9 = 8;
    public static int attrLga = 6;
    public static int attrLh0 = 63;
    public static int attrLh1 = 118;
    public static int attrLh2 = 62;
    public static int attrLh3 = 114;
    public static int attrLh4 = 75;
    public static int attrLh5 = 9;
    public static int attrLh7 = 4;
    public static int attrLh8 = 66;
    public static int attrLh9 = 9;
    public static int attrLha = 7;
    public static int attrLi0 = 64;
    public static int attrLi1 = 119;
    public static int attrLi2 = 63;
    public static int attrLi4 = 76;
    public static int attrLi5 = 10;
    public static int attrLi6 = 0;
    public static int attrLi7 = 5;
    public static int attrLi8 = 67;
    public static int attrLi9 = 10;
    public static int attrLia = 8;
    public static int attrLj0 = 65;
    public static int attrLj1 = 120;
    public static int attrLj2 = 64;
    public static int attrLj4 = 77;
    public static int attrLj6 = 1;
    public static int attrLj7 = 6;
    public static int attrLj8 = 68;
    public static int attrLj9 = 11;
    public static int attrLja = 9;
    public static int attrLk0 = 66;
    public static int attrLk1 = 121;
    public static int attrLk2 = 65;
    public static int attrLk4 = 78;
    public static int attrLk6 = 2;
    public static int attrLk7 = 7;
    public static int attrLk8 = 69;
    public static int attrLk9 = 12;
    public static int attrLka = 10;
    public static int attrLl0 = 67;
    public static int attrLl1 = 122;
    public static int attrLl2 = 66;
    public static int attrLl3 = 0;
    public static int attrLl4 = 79;
    public static int attrLl6 = 3;
    public static int attrLl7 = 8;
    public static int attrLl8 = 71;
    public static int attrLl9 = 13;
    public static int attrLm0 = 68;
    public static int attrLm1 = 123;
    public static int attrLm2 = 67;
    public static int attrLm3 = 1;
    public static int attrLm4 = 80;
    public static int attrLm6 = 4;
    public static int attrLm7 = 9;
    public static int attrLm9 = 14;
    public static int attrLma = 0;
    public static int attrLn0 = 69;
    public static int attrLn2 = 68;
    public static int attrLn3 = 2;
    public static int attrLn4 = 81;
    public static int attrLn6 = 5;
    public static int attrLn7 = 10;
    public static int attrLn9 = 15;
    public static int attrLna = 1;
    public static int attrLo0 = 70;
    public static int attrLo1 = 0;
    public static int attrLo2 = 69;
    public static int attrLo3 = 3;
    public static int attrLo4 = 82;
    public static int attrLo6 = 6;
    public static int attrLo7 = 11;
    public static int attrLo9 = 16;
    public static int attrLoa = 2;
    public static int attrLp0 = 71;
    public static int attrLp1 = 1;
    public static int attrLp2 = 70;
    public static int attrLp3 = 4;
    public static int attrLp4 = 83;
    public static int attrLp6 = 7;
    public static int attrLp7 = 12;
    public static int attrLp9 = 17;
    public static int attrLpa = 3;
    public static int attrLq0 = 72;
    public static int attrLq1 = 2;
    public static int attrLq2 = 71;
    public static int attrLq3 = 5;
    public static int attrLq4 = 85;
    public static int attrLq5 = 0;
    public static int attrLq6 = 8;
    public static int attrLq7 = 13;
    public static int attrLq9 = 18;
    public static int attrLqa = 4;
    public static int attrLr0 = 73;
    public static int attrLr1 = 3;
    public static int attrLr2 = 72;
    public static int attrLr3 = 6;
    public static int attrLr4 = 87;
    public static int attrLr5 = 1;
    public static int attrLr6 = 9;
    public static int attrLr7 = 15;
    public static int attrLs0 = 74;
    public static int attrLs1 = 4;
    public static int attrLs2 = 73;
    public static int attrLs3 = 7;
    public static int attrLs4 = 88;
    public static int attrLs5 = 2;
    public static int attrLs6 = 10;
    public static int attrLs7 = 16;
    public static int attrLt0 = 75;
    public static int attrLt1 = 5;
    public static int attrLt2 = 74;
    public static int attrLt3 = 8;
    public static int attrLt4 = 89;
    public static int attrLt5 = 3;
    public static int attrLt6 = 11;
    public static int attrLt7 = 17;
    /**
     * A member without a digit suffix, such as attrLu, is an ordinary field like the rest. Its 0
     * repeats many other zero-valued fields, so 0 cannot single out one member.
     */
    public static int attrLu = 0;
    public static int attrLu0 = 76;
    public static int attrLu1 = 6;
    public static int attrLu2 = 75;
    public static int attrLu3 = 13;
    public static int attrLu4 = 90;
    public static int attrLu5 = 4;
    public static int attrLu7 = 18;
    public static int attrLu8 = 0;
    public static int attrLu9 = 0;
    public static int attrLv = 1;
    public static int attrLv0 = 77;
    public static int attrLv1 = 14;
    public static int attrLv2 = 76;
    public static int attrLv3 = 14;
    public static int attrLv4 = 91;
    public static int attrLv5 = 5;
    public static int attrLv6 = 0;
    public static int attrLv7 = 19;
    public static int attrLv8 = 1;
    public static int attrLv9 = 1;
    public static int attrLva = 0;
    public static int attrLw = 2;
    public static int attrLw0 = 78;
    public static int attrLw1 = 15;
    public static int attrLw2 = 77;
    public static int attrLw3 = 15;
    public static int attrLw4 = 92;
    public static int attrLw5 = 6;
    public static int attrLw6 = 1;
    public static int attrLw7 = 22;
    public static int attrLw8 = 2;
    public static int attrLw9 = 3;
    public static int attrLwa = 1;
    public static int attrLx = 3;
    public static int attrLx0 = 79;
    public static int attrLx1 = 16;
    public static int attrLx2 = 78;
    public static int attrLx3 = 16;
    public static int attrLx4 = 94;
    public static int attrLx5 = 7;
    public static int attrLx6 = 2;
    public static int attrLx7 = 23;
    public static int attrLx8 = 3;
    public static int attrLx9 = 4;
    public static int attrLxa = 2;
    public static int attrLy = 4;
    public static int attrLy0 = 80;
    public static int attrLy1 = 17;
    public static int attrLy2 = 79;
    public static int attrLy3 = 17;
    public static int attrLy4 = 95;
    public static int attrLy5 = 8;
    public static int attrLy6 = 3;
    public static int attrLy7 = 24;
    public static int attrLy8 = 4;
    public static int attrLya = 3;
    public static int attrLz = 5;
    public static int attrLz0 = 81;
    public static int attrLz1 = 18;
    public static int attrLz2 = 80;
    public static int attrLz3 = 18;
    public static int attrLz4 = 96;
    public static int attrLz5 = 9;
    public static int attrLz6 = 4;
    public static int attrLz7 = 25;
    public static int attrLz8 = 5;
    public static int attrLza = 4;
    /**
     * styleableLa holds 29 values, so valid indexes are 0 through 28, and index 29 or any negative
     * index throws ArrayIndexOutOfBoundsException. Each value here has ten digits. The largest is
     * 2130970102, which is still below Integer.MAX_VALUE (2147483647), so every literal is a legal
     * int and needs no long suffix. Because the values strictly ascend,
     * java.util.Arrays.binarySearch returns a correct index for a value that is present and a
     * negative result otherwise.
     */
    public static int[] styleableLa = {
        2130968711, 2130968719, 2130968720, 2130968975, 2130968976, 2130968977, 2130968978,
        2130968979, 2130968980, 2130969031, 2130969065, 2130969066, 2130969099, 2130969246, 2130969254, 2130969261,
        2130969262, 2130969267, 2130969287, 2130969317, 2130969473, 2130969646, 2130969719, 2130969728, 2130969729,
        2130969944, 2130969948, 2130970088, 2130970102,
    };
    /**
     * Holds a single eight-digit value, so only index 0 is valid. The same value appears again in
     * styleableLn8.
     */
    public static int[] styleableLb = {
        16842931,
    };
    public static int[] styleableLc = {
        16843071,
    };
    /**
     * This array is empty, with length 0. A loop over it runs zero times, binarySearch on it
     * returns -1 for any key, and reading any index throws ArrayIndexOutOfBoundsException.
     */
    public static int[] styleableLd = {
    };
    /**
     * Five of its six values (everything except 2130968889) also appear in styleableLa, but this
     * is a separate array object. Changing an element in one leaves the other unchanged.
     */
    public static int[] styleableLe = {
        2130968711, 2130968719, 2130968889, 2130969246, 2130969948, 2130970102,
    };
    public static int[] styleableLf = {
        2130969133, 2130969297,
    };
    /**
     * Holds eight values, and one eight-digit value comes before seven ten-digit ones. Strict
     * ascending order always puts the shorter, smaller numbers first wherever an array mixes the
     * two sizes, as here.
     */
    public static int[] styleableLg = {
        16842994, 2130968792, 2130968795, 2130969461, 2130969462, 2130969641, 2130969823,
        2130969831,
    };
    /**
     * Its six values match styleableLE9 element for element. The two are still distinct objects:
     * java.util.Arrays.equals reports them equal, == reports them different, and writing into one
     * does not change the other.
     */
    public static int[] styleableLh = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533,
    };
    /**
     * Its second value, 16843161, also opens styleableLj and is the only value in styleableLF9.
     * These three arrays share the value and nothing more.
     */
    public static int[] styleableLi = {
        16842960, 16843161,
    };
    public static int[] styleableLj = {
        16843161, 16843849, 16843850, 16843851,
    };
    public static int[] styleableLk = {
        16843033, 2130969853, 2130970085, 2130970086,
    };
    public static int[] styleableLl = {
        16843074, 2130970079, 2130970080, 2130970081,
    };
    /**
     * Holds seven eight-digit values. Its first value, 16842804, is also the first value of
     * styleableLn and styleableLz9.
     */
    public static int[] styleableLm = {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667,
    };
    /**
     * Holds 22 values, so indexes run from 0 to 21. One eight-digit value is followed by 21
     * ten-digit ones, and the list includes 2130969205, 2130969214, 2130969992 and 2130970051, all
     * of which recur in styleableLJ9.
     */
    public static int[] styleableLn = {
        16842804, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130969079,
        2130969080, 2130969081, 2130969082, 2130969084, 2130969085, 2130969086, 2130969087, 2130969103, 2130969168,
        2130969205, 2130969214, 2130969368, 2130969453, 2130969992, 2130970051,
    };
    /**
     * Holds 127 values, so valid indexes are 0 through 126. The first two have eight digits and
     * all the rest have ten. With a list this long, finding a value by binarySearch is cheaper
     * than a linear scan, and the result stays correct only while the strict ascending order is
     * kept when entries are added.
     */
    public static int[] styleableLo = {
        16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
        2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594,
        2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
        2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968617,
        2130968620, 2130968621, 2130968622, 2130968623, 2130968701, 2130968765, 2130968784, 2130968785, 2130968786,
        2130968787, 2130968788, 2130968797, 2130968798, 2130968831, 2130968842, 2130968902, 2130968903, 2130968904,
        2130968906, 2130968907, 2130968908, 2130968909, 2130968934, 2130968936, 2130968958, 2130968993, 2130969060,
        2130969061, 2130969062, 2130969068, 2130969073, 2130969092, 2130969093, 2130969096, 2130969097, 2130969098,
        2130969261, 2130969280, 2130969457, 2130969458, 2130969459, 2130969460, 2130969463, 2130969464, 2130969465,
        2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969685, 2130969686, 2130969687,
        2130969718, 2130969720, 2130969739, 2130969741, 2130969742, 2130969743, 2130969780, 2130969783, 2130969786,
        2130969787, 2130969841, 2130969842, 2130969956, 2130970015, 2130970017, 2130970018, 2130970019, 2130970021,
        2130970022, 2130970023, 2130970024, 2130970036, 2130970039, 2130970105, 2130970106, 2130970108, 2130970109,
        2130970194, 2130970229, 2130970230, 2130970231, 2130970232, 2130970233, 2130970234, 2130970235, 2130970236,
        2130970237, 2130970238,
    };
    /**
     * Holds a single value, so only index 0 is valid.
     */
    public static int[] styleableLp = {
        2130968624,
    };
    /**
     * Holds ten values, 2130968816 through 2130968825. The last minus the first is 9, and since
     * the list strictly ascends with ten entries, it has no gaps. Inserting a value elsewhere
     * would break that run.
     */
    public static int[] styleableLq = {
        2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968822,
        2130968823, 2130968824, 2130968825,
    };
    /**
     * Holds five values: three eight-digit values, then two ten-digit ones.
     */
    public static int[] styleableLr = {
        16843173, 16843551, 16844359, 2130968625, 2130969362,
    };
    /**
     * Holds four values: 16843015, then three ten-digit values, of which 2130968799 and 2130968800
     * are adjacent numbers.
     */
    public static int[] styleableLs = {
        16843015, 2130968789, 2130968799, 2130968800,
    };
    /**
     * Shares most of its long run with styleableLk3 and styleableLK4, but the three arrays differ
     * in a few places. For example, this array contains 2130968970 and styleableLk3 does not. Each
     * is its own object, so an edit to one must be repeated by hand in the others wherever it
     * should apply.
     */
    public static int[] styleableLt = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968686, 2130968689,
        2130968741, 2130968742, 2130968743, 2130968827, 2130968969, 2130968970, 2130969078, 2130969185, 2130969186,
        2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195,
        2130969196, 2130969197, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969227, 2130969380,
        2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389,
        2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398,
        2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407,
        2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416,
        2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425,
        2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435,
        2130969438, 2130969445, 2130969618, 2130969619, 2130969693, 2130969704, 2130969711, 2130969732, 2130969733,
        2130969734, 2130970128, 2130970130, 2130970132, 2130970199,
    };
    /**
     * Despite the similar name, this is a different array from styleableLn. It starts at 16842948
     * rather than 16842804 and has its own, much longer contents.
     */
    public static int[] styleableLn1 = {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
        16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
        16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968741, 2130968742, 2130968743, 2130968827,
        2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130968966, 2130968969, 2130968970, 2130969185,
        2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194,
        2130969195, 2130969196, 2130969197, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969227,
        2130969372, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387,
        2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396,
        2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405,
        2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414,
        2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423,
        2130969424, 2130969425, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433,
        2130969434, 2130969435, 2130969438, 2130969439, 2130969445,
    };
    /**
     * Holds four consecutive values, 2130969744 through 2130969747.
     */
    public static int[] styleableLi3 = {
        2130969744, 2130969745, 2130969746, 2130969747,
    };
    /**
     * Holds two ten-digit values, so only indexes 0 and 1 are valid.
     */
    public static int[] styleableLj3 = {
        2130968972, 2130969709,
    };
    /**
     * Compared with styleableLt, this array drops 2130968970 and adds 2130969620. Between
     * 2130969382 and 2130969445 it also skips several values that styleableLt includes. A position
     * found in one of the two arrays therefore does not carry over to the other.
     */
    public static int[] styleableLk3 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968686, 2130968689,
        2130968741, 2130968742, 2130968743, 2130968827, 2130968969, 2130969078, 2130969185, 2130969186, 2130969187,
        2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196,
        2130969197, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969227, 2130969380, 2130969381,
        2130969382, 2130969386, 2130969390, 2130969391, 2130969392, 2130969395, 2130969396, 2130969397, 2130969398,
        2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969409,
        2130969414, 2130969415, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424,
        2130969425, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434,
        2130969435, 2130969438, 2130969445, 2130969618, 2130969619, 2130969620, 2130969693, 2130969704, 2130969711,
        2130969732, 2130969733, 2130969734, 2130970128, 2130970130, 2130970132, 2130970199,
    };
    /**
     * The name differs from styleableLk3 only by a capital letter, yet the contents differ too.
     * For instance, this array contains 16843189 and 16843190, which styleableLk3 lacks.
     */
    public static int[] styleableLK4 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130968686, 2130968689, 2130968741, 2130968742, 2130968743, 2130968827, 2130968965, 2130968969, 2130968970,
        2130969058, 2130969078, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191,
        2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969199, 2130969200, 2130969201,
        2130969202, 2130969203, 2130969227, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385,
        2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394,
        2130969395, 2130969396, 2130969397, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404,
        2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413,
        2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969422, 2130969423,
        2130969424, 2130969425, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433,
        2130969434, 2130969435, 2130969438, 2130969445, 2130969618, 2130969619, 2130969693, 2130969704, 2130969711,
        2130969734, 2130970130, 2130970132,
    };
    /**
     * Holds eleven ten-digit values, so indexes run from 0 to 10. 2130969025 through 2130969030
     * form a consecutive run, and 2130969031 is absent before 2130969032.
     */
    public static int[] styleableLX4 = {
        2130968698, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030,
        2130969032, 2130969033, 2130969034, 2130969553,
    };
    /**
     * Holds eight ten-digit values, so indexes run from 0 to 7.
     */
    public static int[] styleableLj5 = {
        2130968696, 2130968697, 2130968740, 2130968901, 2130969083, 2130969220, 2130969840,
        2130970063,
    };
    /**
     * Holds seven consecutive values, 2130969206 through 2130969212: the last minus the first is
     * 6, across seven strictly ascending entries.
     */
    public static int[] styleableLk5 = {
        2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212,
    };
    /**
     * Holds ten values: five eight-digit values, then five ten-digit ones.
     */
    public static int[] styleableLl5 = {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969204, 2130969213, 2130969214,
        2130969215, 2130970148,
    };
    /**
     * Holds twelve values, all of them eight digits long, so indexes run from 0 to 11.
     */
    public static int[] styleableLm5 = {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051,
    };
    /**
     * Holds two eight-digit values. The first, 16843173, also opens styleableLr.
     */
    public static int[] styleableLn5 = {
        16843173, 16844052,
    };
    /**
     * Holds fourteen ten-digit values, so indexes run from 0 to 13.
     */
    public static int[] styleableLo5 = {
        2130968627, 2130968761, 2130968783, 2130968992, 2130969013, 2130969281, 2130969282,
        2130969283, 2130969284, 2130969673, 2130969762, 2130969763, 2130969765, 2130970208,
    };
    /**
     * Holds 19 values, so indexes run from 0 to 18. Every value of styleableLM9 also appears here.
     */
    public static int[] styleableLp5 = {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130969024, 2130969219, 2130969618, 2130969620, 2130970128, 2130970130,
        2130970132,
    };
    /**
     * This array and styleableLu6 each hold 21 values, and their first 16 entries match. After
     * that they diverge: this one ends with 2130970210 through 2130970214, and styleableLu6 ends
     * with 2130970209 through 2130970213. As a result, 2130970210 sits at index 16 here but at
     * index 17 there.
     */
    public static int[] styleableLI5 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130969024, 2130969219, 2130969618, 2130969620, 2130970130, 2130970132, 2130970210, 2130970211,
        2130970212, 2130970213, 2130970214,
    };
    /**
     * These three arrays are each empty and are separate zero-length objects. Any index into them
     * throws, and binarySearch returns -1.
     */
    public static int[] styleableLe6 = {
    };
    public static int[] styleableLf6 = {
    };
    public static int[] styleableLg6 = {
    };
    /**
     * Holds twelve ten-digit values, so indexes run from 0 to 11.
     */
    public static int[] styleableLh6 = {
        2130969024, 2130969078, 2130969219, 2130969337, 2130969620, 2130969693, 2130969695,
        2130969696, 2130969697, 2130969698, 2130969834, 2130970130,
    };
    /**
     * Holds 21 values, with 2130970209 at index 16. styleableLI5 lacks that value and instead has
     * 2130970214, which this array lacks.
     */
    public static int[] styleableLu6 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130969024, 2130969219, 2130969618, 2130969620, 2130970130, 2130970132, 2130970209, 2130970210,
        2130970211, 2130970212, 2130970213,
    };
    /**
     * Holds thirteen ten-digit values, including three consecutive runs of three each.
     */
    public static int[] styleableLO6 = {
        2130969219, 2130969620, 2130969621, 2130969622, 2130969663, 2130969665, 2130969666,
        2130970134, 2130970135, 2130970136, 2130970196, 2130970197, 2130970198,
    };
    /**
     * Holds 76 values, so indexes run from 0 to 75. The middle run skips 2130969414 and
     * 2130969426, and the array ends with four values, 2130969535 through 2130969562.
     */
    public static int[] styleableLc7 = {
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
        2130968741, 2130968742, 2130968743, 2130968827, 2130968969, 2130968970, 2130969227, 2130969380, 2130969381,
        2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390,
        2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399,
        2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408,
        2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969415, 2130969416, 2130969417, 2130969418,
        2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969427, 2130969428,
        2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969438, 2130969445,
        2130969535, 2130969543, 2130969555, 2130969562,
    };
    /**
     * Holds nine values: five eight-digit values, then four ten-digit ones.
     */
    public static int[] styleableLm8 = {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130969066, 2130969071, 2130969549,
        2130969819,
    };
    /**
     * Holds four eight-digit values. Its first, 16842931, is the only value in styleableLb.
     */
    public static int[] styleableLn8 = {
        16842931, 16842996, 16842997, 16843137,
    };
    /**
     * Holds two adjacent eight-digit values, 16843436 and 16843437.
     */
    public static int[] styleableLo8 = {
        16843436, 16843437,
    };
    /**
     * Holds six values. styleableLq8 contains its first five but not the last, 16843232, so this
     * array is not a subset of that one.
     */
    public static int[] styleableLp8 = {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232,
    };
    /**
     * Holds 23 values, so indexes run from 0 to 22: thirteen eight-digit values, then ten
     * ten-digit ones.
     */
    public static int[] styleableLq8 = {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968626, 2130968973,
        2130969273, 2130969274, 2130969660, 2130969817, 2130970111,
    };
    /**
     * Holds nine values, with a consecutive run from 16843052 to 16843057 in the middle.
     */
    public static int[] styleableLr8 = {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969724,
        2130969938,
    };
    /**
     * Holds six consecutive values, 2130969568 through 2130969573.
     */
    public static int[] styleableLs8 = {
        2130969568, 2130969569, 2130969570, 2130969571, 2130969572, 2130969573,
    };
    /**
     * Holds ten ten-digit values, and 2130969732 through 2130969734 are adjacent.
     */
    public static int[] styleableLt8 = {
        2130968686, 2130968689, 2130969078, 2130969617, 2130969619, 2130969693, 2130969732,
        2130969733, 2130969734, 2130970130,
    };
    /**
     * Holds eight consecutive values, 2130969607 through 2130969614: the last minus the first is
     * 7, across eight entries.
     */
    public static int[] styleableLE8 = {
        2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969613,
        2130969614,
    };
    /**
     * Holds two values, 2130969664 and 2130969667, which are not adjacent.
     */
    public static int[] styleableLF8 = {
        2130969664, 2130969667,
    };
    /**
     * Holds 25 values, so indexes run from 0 to 24: nine eight-digit values, then sixteen
     * ten-digit ones.
     */
    public static int[] styleableLI8 = {
        16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 16843108, 16843692, 16844085,
        2130968762, 2130968763, 2130969766, 2130970030, 2130970031, 2130970032, 2130970033, 2130970034, 2130970052,
        2130970053, 2130970054, 2130970055, 2130970058, 2130970059, 2130970060, 2130970061,
    };
    /**
     * Holds six ten-digit values, so only indexes 0 to 5 are valid.
     */
    public static int[] styleableLJ8 = {
        2130968692, 2130969017, 2130969372, 2130969578, 2130969618, 2130969821,
    };
    /**
     * Holds two values. The second, 2130969373, also appears in styleableLZ9.
     */
    public static int[] styleableLQ8 = {
        2130969047, 2130969373,
    };
    /**
     * Holds three consecutive values, 2130969989 through 2130969991.
     */
    public static int[] styleableLT8 = {
        2130969989, 2130969990, 2130969991,
    };
    /**
     * Holds two ten-digit values, so only indexes 0 and 1 are valid.
     */
    public static int[] styleableLU8 = {
        2130968877, 2130969987,
    };
    /**
     * Holds 19 ten-digit values, so indexes run from 0 to 18, including a run of five from
     * 2130969848 to 2130969852.
     */
    public static int[] styleableLX8 = {
        2130968700, 2130969075, 2130969076, 2130969077, 2130969452, 2130969530, 2130969542,
        2130969623, 2130969649, 2130969669, 2130969761, 2130969848, 2130969849, 2130969850, 2130969851, 2130969852,
        2130970113, 2130970114, 2130970115,
    };
    /**
     * Holds three values. Its first, 16843126, also appears in styleableLA9.
     */
    public static int[] styleableLr9 = {
        16843126, 16843465, 2130969672,
    };
    /**
     * Holds a single value, so only index 0 is valid.
     */
    public static int[] styleableLs9 = {
        2130969924,
    };
    /**
     * Holds five values: two eight-digit values, then three ten-digit ones.
     */
    public static int[] styleableLt9 = {
        16842972, 16843551, 2130969414, 2130969618, 2130970199,
    };
    /**
     * Holds two ten-digit values, so only indexes 0 and 1 are valid.
     */
    public static int[] styleableLy9 = {
        2130969674, 2130969682,
    };
    /**
     * Holds 29 values, so indexes run from 0 to 28: seven eight-digit values, then 22 ten-digit
     * ones.
     */
    public static int[] styleableLz9 = {
        16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968687,
        2130968688, 2130968703, 2130968710, 2130968721, 2130968882, 2130968963, 2130969050, 2130969223, 2130969242,
        2130969253, 2130969275, 2130969371, 2130969735, 2130969736, 2130969777, 2130969778, 2130969779, 2130969943,
        2130969952, 2130970186, 2130970200,
    };
    /**
     * Holds five values, and only the last has ten digits.
     */
    public static int[] styleableLA9 = {
        16842930, 16843126, 16843131, 16843362, 2130969719,
    };
    /**
     * Holds two values. Its second, 2130968971, also opens styleableLla.
     */
    public static int[] styleableLB9 = {
        16842960, 2130968971,
    };
    /**
     * Same six values as styleableLh, but held in a separate array, so the two can drift apart if
     * only one is edited.
     */
    public static int[] styleableLE9 = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533,
    };
    /**
     * Holds only 16843161, a value also found in styleableLi and styleableLj.
     */
    public static int[] styleableLF9 = {
        16843161,
    };
    /**
     * Holds a single value, so only index 0 is valid.
     */
    public static int[] styleableLG9 = {
        2130969052,
    };
    /**
     * Holds fourteen values: three eight-digit values, then eleven ten-digit ones.
     */
    public static int[] styleableLI9 = {
        16843044, 16843045, 16843074, 2130969822, 2130969847, 2130969954, 2130969955, 2130969957,
        2130970073, 2130970074, 2130970075, 2130970116, 2130970126, 2130970127,
    };
    /**
     * Holds sixteen values, so indexes run from 0 to 15. Its last four also appear in styleableLn.
     */
    public static int[] styleableLJ9 = {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130969205, 2130969214, 2130969992, 2130970051,
    };
    /**
     * Holds fourteen values: nine eight-digit values, then five ten-digit ones.
     */
    public static int[] styleableLK9 = {
        16842901, 16842902, 16842903, 16843087, 16843105, 16843106, 16843107, 16843108, 16843692,
        2130968762, 2130968763, 2130970041, 2130970052, 2130970053,
    };
    /**
     * Holds 30 values, so indexes run from 0 to 29. Six of them, 2130968975 through 2130968980,
     * also appear in styleableLa.
     */
    public static int[] styleableLL9 = {
        16842927, 16843072, 2130968790, 2130968890, 2130968891, 2130968975, 2130968976,
        2130968977, 2130968978, 2130968979, 2130968980, 2130969473, 2130969475, 2130969532, 2130969550, 2130969643,
        2130969644, 2130969719, 2130969944, 2130969946, 2130969947, 2130970088, 2130970092, 2130970093, 2130970094,
        2130970095, 2130970096, 2130970097, 2130970099, 2130970100,
    };
    /**
     * Holds twelve values, and each of them is also present in styleableLp5.
     */
    public static int[] styleableLM9 = {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843770, 16843840, 2130970128,
    };
    /**
     * Holds eleven values, and only the first, 16842960, has eight digits.
     */
    public static int[] styleableLZ9 = {
        16842960, 2130968709, 2130968967, 2130968968, 2130969094, 2130969373, 2130969615,
        2130969693, 2130969911, 2130970129, 2130970131,
    };
    /**
     * Holds five values, and the last four, 2130969753 through 2130969756, are consecutive.
     */
    public static int[] styleableLla = {
        2130968971, 2130969753, 2130969754, 2130969755, 2130969756,
    };
    /**
     * Holds five values: two eight-digit values, then three ten-digit ones.
     */
    public static int[] styleableLra = {
        16842752, 16842970, 2130969676, 2130969679, 2130970062,
    };
    /**
     * Holds three values. 2130968721 and 2130968722 are adjacent, and the first of them also
     * appears in styleableLz9.
     */
    public static int[] styleableLsa = {
        16842964, 2130968721, 2130968722,
    };
    /**
     * Holds three eight-digit values, and the last two are adjacent.
     */
    public static int[] styleableLta = {
        16842960, 16842994, 16842995,
    };
    /**
     * Holds fifteen values, so indexes run from 0 to 14. Several of them, such as 2130969094,
     * 2130969615 and 2130970129, also appear in styleableLZ9.
     */
    public static int[] styleableLua = {
        16842960, 2130968576, 2130968577, 2130968876, 2130969094, 2130969276, 2130969277,
        2130969615, 2130969620, 2130969668, 2130969693, 2130969802, 2130970129, 2130970182, 2130970195,
    };
    /**
     * Holds the single value 2130968966, which also appears in styleableLn1. Only index 0 is
     * valid.
     */
    public static int[] styleableLKa = {
        2130968966,
    };

}
