#!/usr/bin/env python3
"""Points a jar's old android.support references at their AndroidX classes (what Gradle's jetifier does).
SmartRefreshLayout 2.x is served only as builds against the support library.
Rewrites the UTF-8 entries of each class's constant pool; the rest of a class file refers to the pool by index.
Usage: jetify.py classes.jar   (rewritten in place when anything changed)"""
import struct, sys, zipfile, os

MAP = [
    ('android/support/annotation/', 'androidx/annotation/'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/v4/app/', 'androidx/fragment/app/'),
    ('android/support/v4/content/', 'androidx/core/content/'),
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/v4/widget/', 'androidx/core/widget/'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}

def rewrite(data):
    count = struct.unpack('>H', data[8:10])[0]
    out, i, k = [data[:10]], 10, 1
    while k < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack('>H', data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + n]
            for old, new in MAP:
                s = s.replace(old.encode(), new.encode())
            out.append(bytes([1]) + struct.pack('>H', len(s)) + s)
            i += 3 + n
        else:
            out.append(data[i:i + 1 + SIZES[tag]])
            i += 1 + SIZES[tag]
        k += 2 if tag in (5, 6) else 1
    out.append(data[i:])
    return b''.join(out)

def main(path):
    with zipfile.ZipFile(path) as z:
        entries = [(e, z.read(e.filename)) for e in z.infolist()]
    if not any(b'android/support/' in d for e, d in entries if e.filename.endswith('.class')):
        return
    tmp = path + '.tmp'
    with zipfile.ZipFile(tmp, 'w', zipfile.ZIP_DEFLATED) as z:
        for e, d in entries:
            z.writestr(e.filename, rewrite(d) if e.filename.endswith('.class') else d)
    os.replace(tmp, path)

if __name__ == '__main__':
    main(sys.argv[1])
