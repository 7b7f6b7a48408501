#!/usr/bin/env python3
"""Points the class files given (or every .class under the folders given) from the old Android
support library to AndroidX, as Gradle's Jetifier does: only constant-pool strings change."""
import os, re, struct, sys

MAP = [
    ('android/support/annotation/', 'androidx/annotation/'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/v4/content/ContextCompat', 'androidx/core/content/ContextCompat'),
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
    ('android/support/v4/app/', 'androidx/fragment/app/'),
]
PATTERN = re.compile(rb'android/support/[\w/$]+')


def remap(name):
    s = name.decode()
    for old, new in MAP:
        if s.startswith(old):
            return (new + s[len(old):]).encode()
    return name


def jetify(path):
    data = open(path, 'rb').read()
    if b'android/support/' not in data:
        return
    count = struct.unpack('>H', data[8:10])[0]
    out, i, k = [data[:10]], 10, 1
    while k < count:
        tag = data[i]
        if tag == 1:  # CONSTANT_Utf8
            n = struct.unpack('>H', data[i + 1:i + 3])[0]
            s = PATTERN.sub(lambda m: remap(m.group(0)), data[i + 3:i + 3 + n])
            out.append(bytes([1]) + struct.pack('>H', len(s)) + s)
            i += 3 + n
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out.append(data[i:i + size])
            i += size
            if tag in (5, 6):  # long and double take two slots
                k += 1
        k += 1
    out.append(data[i:])
    open(path, 'wb').write(b''.join(out))


for arg in sys.argv[1:]:
    if os.path.isdir(arg):
        for d, _, files in os.walk(arg):
            for f in files:
                if f.endswith('.class'):
                    jetify(os.path.join(d, f))
    else:
        jetify(arg)
